/*
 * Forwards ExoPlayer events for one player instance to NativeVodPlayerActivity. State changes
 * drive the startup overlay, the pause button and the exit at the end of playback, and track
 * changes schedule a menu refresh. Errors finish the activity, and playing changes switch the
 * activity between its active and inactive handling. The listener keeps no state of its own beyond
 * the activity, the player and the renderer index.
 */
package app.playback2;

import androidx.media3.common.Tracks;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import com.elmelix.app.NativeVodPlayerActivity;

import R4.h_2;

/**
 * Bound to one player and renderer index. Each callback except onRenderedFirstFrame first checks
 * that this pair is still the activity's current player, so events from a replaced player are
 * dropped.
 */
public final class NativeVodPlayerListener implements Player.Listener {
    public final NativeVodPlayerActivity activity;
    public final ExoPlayer player;
    public final int rendererIndex;

    public NativeVodPlayerListener(NativeVodPlayerActivity nativeVodPlayerActivity, ExoPlayer exoPlayer, int rendererIndex) {
        this.activity = nativeVodPlayerActivity;
        this.player = exoPlayer;
        this.rendererIndex = rendererIndex;
    }

    @Override  // Player.Listener
    public final void onPlaybackStateChanged(int state) {
        NativeVodPlayerActivity nativeVodPlayerActivity = this.activity;
        if (!nativeVodPlayerActivity.isCurrentPlayer(this.player, this.rendererIndex)) {
            return;
        }
        // Duration and progress are refreshed for every state before any state-specific handling.
        nativeVodPlayerActivity.updateDurationFromPlayer();
        nativeVodPlayerActivity.refreshProgress();
        // State 2 is STATE_BUFFERING in media3, so the overlay is shown while data loads.
        if (state == 2) {
            nativeVodPlayerActivity.updateStartupOverlay(true);
            return;
        }
        // State 3 is STATE_READY. The overlay is hidden, and onPlaybackActive runs only when
        // controlsActive is set.
        if (state == 3) {
            nativeVodPlayerActivity.updateStartupOverlay(false);
            nativeVodPlayerActivity.updatePauseButton();
            if (nativeVodPlayerActivity.controlsActive) {
                nativeVodPlayerActivity.onPlaybackActive();
                return;
            }
            return;
        }
        // Only state 4, STATE_ENDED, continues past this point, and STATE_IDLE returns here.
        if (state != 4) {
            return;
        }
        // Reaching the end marks exitToHome and then finishes the activity with no error message.
        nativeVodPlayerActivity.exitToHome = true;
        nativeVodPlayerActivity.finishWithResult(true, true, null, false);
    }

    @Override  // Player.Listener
    public final void onTracksChanged(Tracks tracks) {
        h_2.e(tracks, "tracks");
        NativeVodPlayerActivity nativeVodPlayerActivity = this.activity;
        if (!nativeVodPlayerActivity.isCurrentPlayer(this.player, this.rendererIndex)) {
            return;
        }
        // Hands the change to scheduleTrackRefresh with a 140 ms delay.
        nativeVodPlayerActivity.scheduleTrackRefresh(140L);
    }

    @Override  // Player.Listener
    public final void onPlayerError(PlaybackException error) {
        h_2.e(error, "error");
        NativeVodPlayerActivity nativeVodPlayerActivity = this.activity;
        if (!nativeVodPlayerActivity.isCurrentPlayer(this.player, this.rendererIndex)) {
            return;
        }
        // When animateOnFinish is set, the error is only logged, and the log line says it was
        // delegated to the service. The activity is not finished here in that case.
        boolean delegated = nativeVodPlayerActivity.animateOnFinish;
        if (delegated) {
            Log.d("NativeVodPlayer", "[VOD_G67N20] event=player-error-delegated-to-service error=" + error.getMessage());
            return;
        }
        String message = error.getMessage();
        if (message == null) {
            message = "Playback failed";
        }
        nativeVodPlayerActivity.lastErrorMessage = message;
        Log.w("NativeVodPlayer", "[NATIVE_VOD][BORROWED] player error", error);
        // The first argument is hasStarted, so whether playback had begun is passed along with the
        // error text.
        nativeVodPlayerActivity.finishWithResult(nativeVodPlayerActivity.hasStarted, false, nativeVodPlayerActivity.lastErrorMessage, false);
    }

    @Override  // Player.Listener
    public final void onIsPlayingChanged(boolean isPlaying) {
        NativeVodPlayerActivity nativeVodPlayerActivity = this.activity;
        if (!nativeVodPlayerActivity.isCurrentPlayer(this.player, this.rendererIndex)) {
            return;
        }
        nativeVodPlayerActivity.updatePauseButton();
        if (isPlaying) {
            nativeVodPlayerActivity.onPlaybackActive();
        } else {
            nativeVodPlayerActivity.onPlaybackInactive(false);
        }
    }

    @Override  // Player.Listener
    public final void onRenderedFirstFrame() {
        // There is no current-player check here. The player and renderer index are passed on for
        // the activity to judge.
        this.activity.onFirstFrameRendered(this.player, this.rendererIndex);
    }
}
