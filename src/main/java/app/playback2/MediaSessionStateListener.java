/*
 * Routes four player callbacks to one controller method without passing their arguments on, so the
 * same update runs whatever changed. One player change that fires several of these callbacks
 * triggers the update once per callback.
 */
package app.playback2;

import androidx.media3.common.Player.Listener;
import media.PlayerPosition;

/**
 * Every state, playing, position-jump and play-when-ready change triggers a full
 * updatePlaybackState on the controller.
 */
public final class MediaSessionStateListener implements Listener {
    public final CastMediaSessionController controller;

    public MediaSessionStateListener(CastMediaSessionController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        this.controller.updatePlaybackState();
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        this.controller.updatePlaybackState();
    }

    @Override
    public final void onPositionDiscontinuity(PlayerPosition oldPosition, PlayerPosition newPosition, int i) {
        // This covers seeks and automatic position jumps, so the update runs even when the state
        // and the playing flag stay the same.
        this.controller.updatePlaybackState();
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean z, int i) {
        this.controller.updatePlaybackState();
    }
}
