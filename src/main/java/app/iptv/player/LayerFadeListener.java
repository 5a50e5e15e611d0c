/*
 * Applies one crossfade step on each animation frame: it reads the animator's Float fraction and
 * passes it, together with the state and the fade direction, to LivePlayerView.applyCrossfade.
 * Frames are ignored once the view no longer reports this state as current, so a superseded
 * animation stops changing the layers.
 */
package app.iptv.player;

import android.animation.ValueAnimator;

public final class LayerFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final LivePlayerView view;
    public final LivePlaybackState state;
    public final boolean fadeIn;

    public LayerFadeListener(LivePlayerView view, LivePlaybackState state, boolean fadeIn) {
        this.view = view;
        this.state = state;
        this.fadeIn = fadeIn;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (!view.isCurrent(state)) return;
        float fraction = ((Float) animation.getAnimatedValue()).floatValue();
        LivePlayerView.applyCrossfade(state, fadeIn, fraction);
    }
}
