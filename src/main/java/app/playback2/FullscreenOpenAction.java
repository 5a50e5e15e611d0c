/*
 * Starts a fresh fullscreen open on VodPlaybackService. It cancels pending work, claims a new
 * operation generation, resets per-open state, prepares the shared player and then hands off to
 * probeCandidate at candidate index 0. The generation is stored in pendingStartRequestId and
 * passed to probeCandidate, so later callbacks can tell this open apart from a newer one.
 */
package app.playback2;

import androidx.media3.exoplayer.SeekParameters;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import com.elmelix.app.VodPlaybackService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FullscreenOpenAction implements Function0 {
    public final VodPlaybackService service;
    public final P.FullscreenOpenCallback token;
    public final OpenRequest request;
    public final G4.a_2 listener;

    public FullscreenOpenAction(VodPlaybackService service, P.FullscreenOpenCallback token, OpenRequest request, G4.a_2 listener) {
        this.service = service;
        this.token = token;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        VodPlaybackService service = this.service;
        service.cancelPending("new-fullscreen-open");
        // operationGeneration is bumped after cancelPending, so work from the cancelled open
        // carries an older generation. For example, a value of 4 becomes 5 for this open.
        long generation = service.operationGeneration + 1;
        service.operationGeneration = generation;
        service.pendingStartRequestId = generation;
        service.pendingStartCallback = token;
        Handler handler = service.mainHandler;
        handler.removeCallbacks(service.startupTimeoutTask);
        service.surfaceRequested = false;
        OpenRequest request = this.request;
        service.requestId = request.requestId;
        service.itemId = request.itemId;
        service.winnerLabel = null;
        service.currentCandidate = null;
        service.runtimeError = null;
        service.firstFrameConfirmed = false;
        service.active = true;
        service.fatalRecoveryUsed = false;
        service.transitioning = false;
        G4.a_2 listener = this.listener;
        service.onPlayerRecovered = listener;
        // This timestamp is taken before player setup and handed to probeCandidate along with the
        // generation and request.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Records playerCreates before ensurePlayer runs, in case that call creates a new player
        // for this open.
        service.playerCreatesBaseline = service.playerCreates;
        ExoPlayer player = service.ensurePlayer();
        // The player starts muted with repeat off (0). RuntimeRecoveryAction is one place that
        // later raises the volume to 1.0.
        player.setVolume(0.0F);
        player.setRepeatMode(0);
        player.setSeekParameters(SeekParameters.DEFAULT);
        if (!service.running) {
            service.running = true;
            handler.post(service.retryTask);
        }
        service.surfaceLease.startFullscreen(player);
        listener.a(player);
        Log.d("VodPlaybackService", "[VOD_G67N20] event=fullscreen-session-ready request=" + request.requestId + " playerGeneration=" + service.playerGeneration);
        service.probeCandidate(generation, request, 0, elapsedRealtime, new VodResultCallback(service, generation, 1));
        return Unit.INSTANCE;
    }
}
