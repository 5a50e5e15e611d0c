/*
 * Handles a failure of a replacement candidate while the service switches streams, given the error
 * and a flag saying whether the failure needs a fresh player. Stale load tokens are ignored. A
 * player failure that is allowed to recover, and comes while fatalRecoveryUsed is unset, sets the
 * flag, logs, and hands off to recoverFatalPlayer through ReplacementRecoveryCallback. Every other
 * case ends the switch through completeSwitch with a failure map.
 */
package app.playback2;

import android.util.Log;

import com.elmelix.app.VodPlaybackService;
import kotlin.collections.MapsKt;

public final class FatalRecoveryHandler implements Q4.p_2 {
    public final VodPlaybackService service;
    public final long loadToken;
    public final boolean canRecover;
    public final Candidate candidate;
    public final long startedAtMs;
    public final String requestId;

    public FatalRecoveryHandler(long loadToken, long startedAtMs, VodPlaybackService service, Candidate candidate, String requestId, boolean canRecover) {
        this.service = service;
        this.loadToken = loadToken;
        this.canRecover = canRecover;
        this.candidate = candidate;
        this.startedAtMs = startedAtMs;
        this.requestId = requestId;
    }

    @Override
    public final Object f(Object errorArg, Object freshPlayerArg) {
        String error = (String) errorArg;
        boolean freshPlayer = ((Boolean) freshPlayerArg).booleanValue();
        R4.h_2.e(error, "error");
        VodPlaybackService vodPlaybackService = this.service;
        if (vodPlaybackService.isCurrentRequest(this.loadToken)) {
            // canRecover is a per-handler opt-in. A source failure, a disallowed recovery or an
            // already spent recovery all end the switch.
            if (!freshPlayer || !this.canRecover || vodPlaybackService.fatalRecoveryUsed) {
                // requiresFreshSessionFallback and failureScope both follow freshPlayer. A player
                // failure gives true and "player"; a source failure gives false and "source".
                vodPlaybackService.completeSwitch(this.loadToken, MapsKt.hashMapOf(new kotlin.Pair("success", Boolean.FALSE), new kotlin.Pair("requiresFreshSessionFallback", Boolean.valueOf(freshPlayer)), new kotlin.Pair("failureScope", freshPlayer ? "player" : "source"), new kotlin.Pair("error", error)));
            } else {
                // Set before recovery begins, so a further player failure on the same switch ends
                // it instead of recovering again.
                vodPlaybackService.fatalRecoveryUsed = true;
                String itemId = vodPlaybackService.itemId;
                String label = this.candidate.label;
                StringBuilder sb = new StringBuilder("[VOD_");
                sb.append("G67N20] event=replacement-fatal-recovery-start item=");
                sb.append(itemId);
                sb.append(" candidate=");
                sb.append(label);
                sb.append(" error=");
                sb.append(error);
                Log.w("VodPlaybackService", sb.toString());
                vodPlaybackService.recoverFatalPlayer(new ReplacementRecoveryCallback(vodPlaybackService, this.loadToken, this.candidate, this.startedAtMs, this.requestId));
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
