/*
 * Animator listener that commits a live handoff when its animation ends normally. The constructor
 * sets kind 0, and in that mode a cancellation sets cancelled, so the end callback that follows
 * skips the commit. The commit also requires that the owner still reports the state as current.
 */
package app.iptv.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

public final class TransitionListener extends AnimatorListenerAdapter {
    public final Object owner, state;
    public final int kind;
    public boolean cancelled;

    public TransitionListener(LivePlayerView owner, LivePlaybackState state) {
        kind = 0;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel, so the flag is set before the end
        // callback reads it.
        if (kind == 0) {
            cancelled = true;
            return;
        }
        super.onAnimationCancel(animation);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0 -> {
                var state = (LivePlaybackState) this.state;
                var owner = (LivePlayerView) this.owner;
                // The commit runs only if the animation was not cancelled and the state has not
                // been superseded.
                if (!cancelled && owner.isCurrent(state)) owner.commitHandoff(state);
            }
            default -> {
                // Container variant: ends the view transition, then fails either way
                ((ViewGroup) state).endViewTransition(null);
                if (!cancelled) {
                    throw null;
                }
                throw null;
            }
        }
    }
}
