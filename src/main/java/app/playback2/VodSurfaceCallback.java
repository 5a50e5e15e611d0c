/*
 * Reacts to a surface-readiness flag for a VOD request in one of two modes. Mode 0 carries an
 * OpenRequest: if the request is still current, it either completes the start as failed or probes
 * candidates, with the result returned through a VodResultCallback. Any other mode carries a
 * Candidate for fatal-player recovery. It clears the service's transitioning flag on stale,
 * unready or missing-player paths, and otherwise prepares that candidate's source with recovery
 * actions.
 */
package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;
import android.util.Log;

import com.elmelix.app.VodPlaybackService;

public final class VodSurfaceCallback implements Q4.l_2 {
    public final int mode;
    public final VodPlaybackService service;
    public final long requestKey;
    public final Object payload;
    public final long startPositionMs;

    public VodSurfaceCallback(VodPlaybackService service, long requestKey, Object payload, long startPositionMs, int mode) {
        this.mode = mode;
        this.service = service;
        this.requestKey = requestKey;
        this.payload = payload;
        this.startPositionMs = startPositionMs;
    }

    @Override
    public final Object a(Object input) {
        int mode = this.mode;
        Object payload = this.payload;
        switch (mode) {
            case 0: {
                OpenRequest request = (OpenRequest) payload;
                boolean ready = (Boolean) input;
                VodPlaybackService service = this.service;
                long requestKey = this.requestKey;
                // A stale request is dropped silently in this mode, unlike the recovery mode,
                // which still clears transitioning.
                if (service.isCurrentRequest(requestKey)) {
                    if (!ready) {
                        service.completeStart(requestKey, new OpenResult(false, null, 0L, 0L, 0L, service.playerGeneration, service.playerCreatesSinceBaseline(), false, "Direct Android TV Detail SurfaceView is unavailable", 414));
                    } else {
                        Log.d("VodPlaybackService", "[VOD_G67N20] event=direct-surface-ready request=" + request.requestId + " playerGeneration=" + service.playerGeneration);
                        VodResultCallback onResult = new VodResultCallback(service, requestKey, 0);
                        // Probing uses the captured start position, and its result reaches
                        // completeStart through the mode-0 VodResultCallback.
                        service.probeCandidate(requestKey, request, 0, startPositionMs, onResult);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Candidate candidate = (Candidate) payload;
                boolean ready = (Boolean) input;
                VodPlaybackService service = this.service;
                long requestKey = this.requestKey;
                if (!service.isCurrentRequest(requestKey)) {
                    // transitioning is reset on each early exit here, leaving it set only on the
                    // prepareSource path.
                    service.transitioning = false;
                } else if (!ready) {
                    service.transitioning = false;
                    service.reportRuntimeError("Unable to reacquire VOD video surface after fatal player recovery", true, null);
                } else {
                    ExoPlayer player = service.player;
                    if (player == null) {
                        service.transitioning = false;
                        service.reportRuntimeError("Recovered VOD player is unavailable", true, null);
                    } else {
                        // Volume is set to zero before the candidate source is prepared with an
                        // 8000 ms argument and the captured start position.
                        player.setVolume(0.0F);
                        RuntimeRecoveryAction onReady = new RuntimeRecoveryAction(service, requestKey, player, candidate);
                        RecoveryErrorAction onFailure = new RecoveryErrorAction(service, requestKey);
                        service.prepareSource(requestKey, candidate, 8000L, null, startPositionMs, onReady::invoke, onFailure::invoke);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
