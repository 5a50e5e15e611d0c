/*
 * Completes a recovery for one request. If that request is still current in VodPlaybackService, it
 * marks the first frame as confirmed, clears transitioning and runtimeError, unmutes and resumes
 * the player, emits a runtime-recovered status and logs the candidate label and position.
 */
package app.playback2;

import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import com.elmelix.app.VodPlaybackService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RuntimeRecoveryAction implements Function0 {
    public final VodPlaybackService service;
    public final long requestId;
    public final ExoPlayer player;
    public final Candidate candidate;

    public RuntimeRecoveryAction(VodPlaybackService service, long requestId, ExoPlayer player, Candidate candidate) {
        this.service = service;
        this.requestId = requestId;
        this.player = player;
        this.candidate = candidate;
    }

    @Override
    public final Object invoke() {
        VodPlaybackService service = this.service;
        // Checking isCurrentRequest first stops a late callback from changing service flags or
        // restarting playback after a newer request has taken over. For a replaced request the
        // method just returns Unit.
        if (service.isCurrentRequest(requestId)) {
            service.transitioning = false;
            service.firstFrameConfirmed = true;
            service.runtimeError = null;
            ExoPlayer playerImpl = this.player;
            playerImpl.setVolume(1.0F);
            playerImpl.play();
            service.emitStatus("runtime-recovered");
            String itemId = service.itemId;
            String label = this.candidate.label;
            int playerGeneration = service.playerGeneration;
            long position = playerImpl.getCurrentPosition();
            Log.d("VodPlaybackService", "[VOD_G67N20] event=runtime-fatal-recovery-complete item=" + itemId + " candidate=" + label + " playerGeneration=" + playerGeneration + " positionMs=" + position);
        }
        return Unit.INSTANCE;
    }
}
