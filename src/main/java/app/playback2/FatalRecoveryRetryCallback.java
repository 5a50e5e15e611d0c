/*
 * Resumes an open after fatal player recovery. If recovery succeeded and the load token is still
 * current, it re-probes the same candidate at the same attempt; otherwise it reports a failed
 * OpenResult, and stale tokens are ignored.
 */
package app.playback2;

import com.elmelix.app.VodPlaybackService;

public final class FatalRecoveryRetryCallback implements Q4.l_2 {
    public final VodPlaybackService service;
    public final long loadToken;
    public final Q4.l_2 callback;
    public final OpenRequest request;
    public final int attempt;
    public final long startedAtMs;

    public FatalRecoveryRetryCallback(VodPlaybackService service, long loadToken, Q4.l_2 callback, OpenRequest request, int attempt, long startedAtMs) {
        this.service = service;
        this.loadToken = loadToken;
        this.callback = callback;
        this.request = request;
        this.attempt = attempt;
        this.startedAtMs = startedAtMs;
    }

    @Override
    public final Object a(Object recoveredArg) {
        boolean recovered = ((Boolean) recoveredArg).booleanValue();
        VodPlaybackService vodPlaybackService = this.service;
        if (vodPlaybackService.isCurrentRequest(this.loadToken)) {
            Q4.l_2 resultCallback = this.callback;
            if (!recovered) {
                // fatalRecoveryUsed is reported as true here, because this callback runs only
                // after a recovery was started.
                resultCallback.a(new OpenResult(false, (String) null, 0L, 0L, 0L, vodPlaybackService.playerGeneration, vodPlaybackService.playerCreatesSinceBaseline(), true, "Unable to reacquire VOD video surface after fatal player recovery", 286));
            } else {
                // The unchanged attempt number means the candidate that caused the player failure
                // gets one more try on the new player.
                vodPlaybackService.probeCandidate(this.loadToken, this.request, this.attempt, this.startedAtMs, resultCallback);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
