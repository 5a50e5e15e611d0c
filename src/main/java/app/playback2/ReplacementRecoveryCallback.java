/*
 * Runs once surface readiness is known after a replacement recovery. Stale requests are ignored.
 * An unready surface completes the switch as failed. A ready surface replaces the source with the
 * captured candidate, start position and item.
 */
package app.playback2;

import android.util.Log;

import com.elmelix.app.VodPlaybackService;
import kotlin.collections.MapsKt;

public final class ReplacementRecoveryCallback implements Q4.l_2 {
    public final VodPlaybackService service;
    public final long requestKey;
    public final Candidate candidate;
    public final long startPositionMs;
    public final String itemId;

    public ReplacementRecoveryCallback(VodPlaybackService service, long requestKey, Candidate candidate, long startPositionMs, String itemId) {
        this.service = service;
        this.requestKey = requestKey;
        this.candidate = candidate;
        this.startPositionMs = startPositionMs;
        this.itemId = itemId;
    }

    @Override
    public final Object a(Object input) {
        kotlin.Unit result = kotlin.Unit.INSTANCE;
        boolean ready = (Boolean) input;
        VodPlaybackService service = this.service;
        long requestKey = this.requestKey;
        // A request key that is no longer current means a newer request took over, so nothing is
        // reported.
        if (!service.isCurrentRequest(requestKey)) {
            return result;
        }
        if (!ready) {
            // The failure map asks for a fresh-session fallback and scopes the failure to the
            // player.
            service.completeSwitch(requestKey, MapsKt.hashMapOf(new kotlin.Pair[] {new kotlin.Pair("success", Boolean.FALSE), new kotlin.Pair("requiresFreshSessionFallback", Boolean.TRUE), new kotlin.Pair("failureScope", "player"), new kotlin.Pair("error", "Unable to reacquire VOD surface after replacement recovery")}));
            return result;
        }
        Log.d("VodPlaybackService", "[VOD_G67N20] event=replacement-fatal-recovery-ready item=" + service.itemId + " candidate=" + candidate.label + " playerGeneration=" + service.playerGeneration);
        VodPlaybackService.replaceSource(requestKey, this.startPositionMs, service, candidate, itemId, false);
        return result;
    }
}
