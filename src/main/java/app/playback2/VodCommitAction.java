/*
 * Commits the candidate that won a VOD open. If the load token is still current and a player
 * exists, it records the candidate as the service's winner, clears any runtime error and marks the
 * first frame confirmed. It then unmutes and starts the player, emits the "committed" status, logs
 * the player counters, and passes a successful OpenResult to the open's callback. With no player,
 * or with a stale token, it does nothing and the callback is not called.
 */
package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;
import android.os.SystemClock;
import android.util.Log;

import com.elmelix.app.VodPlaybackService;

public final class VodCommitAction implements Q4.a_2 {
    public final VodPlaybackService service;
    public final long loadToken;
    public final OpenRequest request;
    public final Candidate candidate;
    public final long startedAtMs;
    public final Q4.l_2 callback;

    public VodCommitAction(VodPlaybackService service, long loadToken, OpenRequest request, Candidate candidate, long startedAtMs, Q4.l_2 callback) {
        this.service = service;
        this.loadToken = loadToken;
        this.request = request;
        this.candidate = candidate;
        this.startedAtMs = startedAtMs;
        this.callback = callback;
    }

    @Override
    public final Object b() {
        Candidate candidate = this.candidate;
        String label = candidate.label;
        VodPlaybackService vodPlaybackService = this.service;
        if (vodPlaybackService.isCurrentRequest(this.loadToken) && vodPlaybackService.isCurrentRequest(this.loadToken)) {
            ExoPlayer player = vodPlaybackService.player;
            if (player != null) {
                // The winner state is written before play() so that any status emitted during
                // playback already sees this candidate as current.
                vodPlaybackService.winnerLabel = label;
                vodPlaybackService.currentCandidate = candidate;
                vodPlaybackService.runtimeError = null;
                vodPlaybackService.firstFrameConfirmed = true;
                // Unmute and start playback of the winning candidate.
                player.setVolume(1.0F);
                player.play();
                // The open's duration is measured on the monotonic clock from startedAtMs and
                // clamped at 0. For example, a start at 5000 ms and a current reading of 7300 ms
                // give 2300.
                long elapsedRealtime = SystemClock.elapsedRealtime() - this.startedAtMs;
                if (elapsedRealtime < 0) {
                    elapsedRealtime = 0;
                }
                // The status is emitted after play() is called, and before the result reaches the
                // callback.
                vodPlaybackService.emitStatus("committed");
                OpenRequest openRequest = this.request;
                long requestId = openRequest.requestId;
                String itemId = openRequest.itemId;
                int playerGeneration = vodPlaybackService.playerGeneration;
                int playerCreatesSinceBaseline = vodPlaybackService.playerCreatesSinceBaseline();
                int playerCreates = vodPlaybackService.playerCreates;
                // The rejection handlers set fatalRecoveryUsed just before starting fatal player
                // recovery.
                boolean fatalRecoveryUsed = vodPlaybackService.fatalRecoveryUsed;
                StringBuilder sb = new StringBuilder("[VOD_");
                sb.append("G67N20] event=commit request=");
                sb.append(requestId);
                sb.append(" item=");
                sb.append(itemId);
                sb.append(" candidate=");
                sb.append(label);
                sb.append(" playerGeneration=");
                sb.append(playerGeneration);
                sb.append(" playerCreatesDuringOpen=");
                sb.append(playerCreatesSinceBaseline);
                sb.append(" playerCreatesTotal=");
                sb.append(playerCreates);
                sb.append(" fatalRecoveryUsed=");
                sb.append(fatalRecoveryUsed);
                sb.append(" audio=unmuted firstFrameCommitted=true");
                Log.d("VodPlaybackService", sb.toString());
                // The position is clamped to at least 0, the duration comes from safeDuration, and
                // the error is null. The counters are read again at this point, after play() and
                // emitStatus have run.
                OpenResult openResult = new OpenResult(true, candidate.label, Math.max(0L, player.getCurrentPosition()), VodPlaybackService.safeDuration(player), elapsedRealtime, vodPlaybackService.playerGeneration, vodPlaybackService.playerCreatesSinceBaseline(), vodPlaybackService.fatalRecoveryUsed, (String) null, 768);
                this.callback.a(openResult);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
