/*
 * Forwards play, pause, stop and seek commands from the media session to whatever ExoPlayer the
 * controller holds, reading the controller's player field afresh on each command.
 */
package session;

import android.support.v4.media.session.MediaSessionCompat;

import androidx.media3.exoplayer.ExoPlayer;

import app.playback2.CastMediaSessionController;

/**
 * Transport controls of the Cast Connect media session, applied to the receiver's player.
 */
public final class CastSessionCallback extends MediaSessionCompat.Callback {
    public final CastMediaSessionController controller;

    public CastSessionCallback(CastMediaSessionController controller) {
        this.controller = controller;
    }

    @Override
    public final void onPlay() {
        // Each handler reads the field once into a local, so the null check and the call act on
        // the same player; while no player is set, the command is dropped without a reply or
        // error.
        ExoPlayer player = controller.player;
        if (player != null) {
            player.play();
        }
    }

    @Override
    public final void onPause() {
        ExoPlayer player = controller.player;
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public final void onStop() {
        ExoPlayer player = controller.player;
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public final void onSeekTo(long position) {
        ExoPlayer player = controller.player;
        if (player != null) {
            player.seekTo(position);
        }
    }
}
