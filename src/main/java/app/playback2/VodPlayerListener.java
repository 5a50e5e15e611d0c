/*
 * Player listener that turns ExoPlayer events into status updates on the playback service and
 * decides how errors after the first frame are handled. Status events are emitted only while the
 * service's active flag is set. Track changes refresh the service's track lists even when it is
 * inactive. A recoverable error goes to a recovery task posted on the main handler only while
 * fatalRecoveryUsed and transitioning are false; every other handled error goes to
 * reportRuntimeError.
 */
package app.playback2;

import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import android.util.Log;

import app.billing.DispatchTask;

import com.elmelix.app.VodPlaybackService;

import kotlin.jvm.internal.Intrinsics;

public final class VodPlayerListener implements Player.Listener {

    public final VodPlaybackService service;

    public VodPlayerListener(VodPlaybackService vodPlaybackService) {
        this.service = vodPlaybackService;
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Intrinsics.checkNotNullParameter(playbackParameters, "playbackParameters");
        VodPlaybackService vodPlaybackService = this.service;
        if (vodPlaybackService.active) {
            vodPlaybackService.emitStatus("playback-parameters-changed");
        }
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        VodPlaybackService vodPlaybackService = this.service;
        if (vodPlaybackService.active) {
            // State 4 is Player.STATE_ENDED. It emits "playback-ended" and logs the request and
            // item ids, while every other state emits the generic change event.
            vodPlaybackService.emitStatus(state == 4 ? "playback-ended" : "playback-state-changed");
            if (state == 4) {
                StringBuilder sb2 = new StringBuilder("[VOD_G67N22] event=episode-ended request=");
                sb2.append(vodPlaybackService.requestId);
                sb2.append(" item=");
                sb2.append(vodPlaybackService.itemId);
                Log.d("VodPlaybackService", sb2.toString());
            }
        }
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        VodPlaybackService vodPlaybackService = this.service;
        // Track lists are refreshed before the active check, so they stay current while the
        // service is inactive.
        vodPlaybackService.refreshTrackLists(vodPlaybackService.player);
        if (vodPlaybackService.active) {
            vodPlaybackService.emitStatus("tracks-changed");
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        VodPlaybackService vodPlaybackService = this.service;
        // Errors are handled only for an active service past its first confirmed frame with no
        // playbackListener set; otherwise this listener ignores them.
        if (vodPlaybackService.active && vodPlaybackService.firstFrameConfirmed && vodPlaybackService.playbackListener == null) {
            String message = error.getMessage();
            if (message == null) {
                message = "VOD playback failed after commit";
            }
            boolean recoverable = false;
            // An ExoPlaybackException is judged by its type, 1 or 2, and any other
            // PlaybackException by errorCode 4001 or 4003. Because ExoPlaybackException is checked
            // first, its error code is never consulted.
            if (error instanceof ExoPlaybackException) {
                int type = ((ExoPlaybackException) error).type;
                if (type == 1 || type == 2) {
                    recoverable = true;
                }
            } else {
                int errorCode = error.errorCode;
                if (errorCode == 4003 || errorCode == 4001) {
                    recoverable = true;
                }
            }
            Candidate candidate = vodPlaybackService.currentCandidate;
            // A non-recoverable error, recovery already used or under way, or no current candidate
            // sends the error to reportRuntimeError along with the recoverable flag.
            if (!recoverable || vodPlaybackService.fatalRecoveryUsed || vodPlaybackService.transitioning || candidate == null) {
                vodPlaybackService.reportRuntimeError(message, recoverable, error);
            } else {
                // transitioning is set before the post, so a second error arriving before the task
                // runs is reported instead of starting another recovery.
                vodPlaybackService.transitioning = true;
                vodPlaybackService.mainHandler.post(new DispatchTask(vodPlaybackService, error, candidate, 12));
            }
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        VodPlaybackService vodPlaybackService = this.service;
        if (vodPlaybackService.active) {
            vodPlaybackService.emitStatus("playing-changed");
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        VodPlaybackService vodPlaybackService = this.service;
        if (vodPlaybackService.active) {
            vodPlaybackService.emitStatus("play-when-ready-changed");
        }
    }
}
