package app.playback2;

import media.PlayerListener;
import media.PlayerPosition;

/**
 * Every state, playing, position-jump and play-when-ready change triggers a full
 * updatePlaybackState on the controller.
 */
public final class MediaSessionStateListener implements PlayerListener {
    public final CastMediaSessionController controller;

    public MediaSessionStateListener(CastMediaSessionController controller) {
        this.controller = controller;
    }

    @Override
    public final void onStateChanged(int i) {
        this.controller.updatePlaybackState();
    }

    @Override
    public final void onPlayingChanged(boolean z) {
        this.controller.updatePlaybackState();
    }

    @Override
    public final void onPositionDiscontinuity(int i, PlayerPosition oldPosition, PlayerPosition newPosition) {
        this.controller.updatePlaybackState();
    }

    @Override
    public final void onPlayWhenReadyChanged(int i, boolean z) {
        this.controller.updatePlaybackState();
    }
}
