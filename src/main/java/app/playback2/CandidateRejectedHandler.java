/*
 * Handles the rejection of one VOD candidate during an open, given an error string and a flag
 * saying whether the failure needs a fresh player. It acts only while its load token is still the
 * service's current request. In that case it logs the rejection and then probes the next
 * candidate, starts one fatal player recovery that resumes through FatalRecoveryRetryCallback, or
 * reports a failed OpenResult. The service's fatalRecoveryUsed flag is the shared state that
 * decides between recovering and giving up.
 */
package app.playback2;

import android.util.Log;

import com.elmelix.app.VodPlaybackService;

public final class CandidateRejectedHandler implements Q4.p_2 {
    public final VodPlaybackService service;
    public final long loadToken;
    public final OpenRequest request;
    public final Candidate candidate;
    public final Q4.l_2 callback;
    public final int attempt;
    public final long startedAtMs;

    public CandidateRejectedHandler(VodPlaybackService service, long loadToken, OpenRequest request, Candidate candidate, Q4.l_2 callback, int attempt, long startedAtMs) {
        this.service = service;
        this.loadToken = loadToken;
        this.request = request;
        this.candidate = candidate;
        this.callback = callback;
        this.attempt = attempt;
        this.startedAtMs = startedAtMs;
    }

    @Override
    public final Object f(Object errorArg, Object freshPlayerArg) {
        String error = (String) errorArg;
        boolean freshPlayer = ((Boolean) freshPlayerArg).booleanValue();
        R4.h_2.e(error, "error");
        VodPlaybackService vodPlaybackService = this.service;
        // A rejection from a superseded request is dropped here, so it cannot disturb a newer
        // open; it still returns Unit.
        if (vodPlaybackService.isCurrentRequest(this.loadToken)) {
            OpenRequest openRequest = this.request;
            Candidate candidate = this.candidate;
            Q4.l_2 resultCallback = this.callback;
            int attempt = this.attempt;
            long startedAtMs = this.startedAtMs;
            long requestId = openRequest.requestId;
            String label = candidate.label;
            StringBuilder sb = new StringBuilder("[VOD_");
            sb.append("G67N20] event=candidate-rejected request=");
            sb.append(requestId);
            sb.append(" candidate=");
            sb.append(label);
            sb.append(" freshPlayer=");
            sb.append(freshPlayer);
            sb.append(" error=");
            sb.append(error);
            Log.d("VodPlaybackService", sb.toString());
            // Three outcomes. A source failure (freshPlayer false) always probes the next
            // candidate. A player failure triggers one fatal recovery. A player failure while
            // fatalRecoveryUsed is already set ends the open with the error.
            if (!freshPlayer || vodPlaybackService.fatalRecoveryUsed) {
                if (freshPlayer) {
                    // The failed result still reports the service's player generation and its
                    // player-creation count, so the caller sees how many players this open used.
                    resultCallback.a(new OpenResult(false, (String) null, 0L, 0L, 0L, vodPlaybackService.playerGeneration, vodPlaybackService.playerCreatesSinceBaseline(), vodPlaybackService.fatalRecoveryUsed, error, 286));
                } else {
                    // Source-level failure: move on to the next candidate.
                    vodPlaybackService.probeCandidate(this.loadToken, openRequest, attempt + 1, startedAtMs, resultCallback);
                }
            } else {
                // The flag is set before recovery starts, so a second player failure during the
                // retried probe takes the give-up branch and does not loop.
                vodPlaybackService.fatalRecoveryUsed = true;
                // The retry callback keeps the same attempt number, so after a successful recovery
                // the same candidate is probed again rather than the next one.
                vodPlaybackService.recoverFatalPlayer(new FatalRecoveryRetryCallback(vodPlaybackService, this.loadToken, resultCallback, openRequest, attempt, startedAtMs));
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
