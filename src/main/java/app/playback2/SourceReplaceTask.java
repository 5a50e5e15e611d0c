/*
 * Two deferred steps of swapping a VOD source on VodPlaybackService, chosen by the constructor
 * that built the task. Kind 0 starts a switch: without an active session or player it rejects the
 * request; otherwise it cancels pending work, takes a new operation generation, keeps the caller's
 * callback for that generation and calls replaceSource. Kind 1 commits a prepared candidate: if
 * its generation is still the current request, it records the candidate and item id, plays at full
 * volume and completes the switch with a result map. Both kinds return Unit.
 */
package app.playback2;

import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.functions.Task;
import kotlin.text.StringsKt;
import com.elmelix.app.VodPlaybackService;

public final class SourceReplaceTask implements Task {
    /**
     * 0 from the callback constructor and 1 from the player constructor; run treats any value
     * other than 0 like 1.
     */
    public final int kind;
    public final VodPlaybackService service;
    public final long generation;
    /**
     * A Function1 callback for kind 0 or an ExoPlayer for kind 1; run casts it according to kind.
     */
    public final Object target;
    public final Candidate candidate;
    public final String itemId;

    public SourceReplaceTask(VodPlaybackService playbackService, Function1 resultCallback, Candidate candidate, long generation, String itemId) {
        this.kind = 0;
        this.service = playbackService;
        this.target = resultCallback;
        this.candidate = candidate;
        this.generation = generation;
        this.itemId = itemId;
    }

    public SourceReplaceTask(VodPlaybackService playbackService, long generation, ExoPlayer exoPlayerHolder, Candidate candidate, String itemId) {
        this.kind = 1;
        this.service = playbackService;
        this.generation = generation;
        this.target = exoPlayerHolder;
        this.candidate = candidate;
        this.itemId = itemId;
    }

    @Override
    public final Object run() {
        int kind = this.kind;
        Object payload = this.target;
        switch (kind) {
            case 0:
                Function1 resultCallback = (Function1) payload;
                VodPlaybackService vodPlaybackService = this.service;
                if (!vodPlaybackService.active || vodPlaybackService.player == null) {
                    Pair[] pairArr = new Pair[2];
                    pairArr[0] = new Pair("success", Boolean.FALSE);
                    pairArr[1] = new Pair("error", "No active VOD service session");
                    // The caller is answered at once with success=false and an error text, and no
                    // service state changes.
                    resultCallback.invoke(MapsKt.linkedMapOf(pairArr));
                } else {
                    vodPlaybackService.cancelPending("replace-source");
                    // The generation moves up by one and is stored as pendingSwitchRequestId
                    // together with the callback, e.g. operationGeneration 7 becomes 8 and the
                    // switch is tracked as request 8. The first-frame flag and runtime error are
                    // reset for the new attempt.
                    long nextGeneration = vodPlaybackService.operationGeneration + 1;
                    vodPlaybackService.operationGeneration = nextGeneration;
                    vodPlaybackService.pendingSwitchRequestId = nextGeneration;
                    vodPlaybackService.pendingSwitchCallback = resultCallback;
                    vodPlaybackService.firstFrameConfirmed = false;
                    vodPlaybackService.runtimeError = null;
                    VodPlaybackService.replaceSource(nextGeneration, this.generation, vodPlaybackService, this.candidate, this.itemId, true);
                }
                break;
            default:
                ExoPlayer exoPlayer = (ExoPlayer) payload;
                VodPlaybackService replacingService = this.service;
                long requestGeneration = this.generation;
                // With a stale generation the whole commit does nothing, so a superseded
                // preparation cannot overwrite the current candidate, start playback or complete a
                // switch.
                if (replacingService.isCurrentRequest(requestGeneration) && replacingService.isCurrentRequest(requestGeneration)) {
                    Candidate candidate = this.candidate;
                    replacingService.winnerLabel = candidate.label;
                    replacingService.currentCandidate = candidate;
                    String itemId = this.itemId;
                    // A non-null item id is trimmed; if it is blank after trimming, the service
                    // keeps its existing itemId, otherwise the trimmed value replaces it.
                    if (itemId != null && (itemId = StringsKt.trim(itemId).toString()) != null) {
                        if (itemId.length() <= 0) {
                            itemId = null;
                        }
                        if (itemId != null) {
                            replacingService.itemId = itemId;
                        }
                    }
                    replacingService.firstFrameConfirmed = true;
                    // For kind 1 the target was stored as an ExoPlayer, so this cast matches
                    // the constructor.
                    ExoPlayer exoPlayerHolder = (ExoPlayer) exoPlayer;
                    exoPlayerHolder.setVolume(1.0f);
                    exoPlayerHolder.play();
                    replacingService.emitStatus("source-replaced");
                    android.util.Log.d("VodPlaybackService", "[VOD_G67N21] event=source-identity-committed request=" + replacingService.requestId + " item=" + replacingService.itemId + " generation=" + requestGeneration);
                    Pair success = new Pair("success", Boolean.TRUE);
                    Pair firstFrame = new Pair("firstFrameCommitted", Boolean.TRUE);
                    Pair outgoing = new Pair("outgoingPreserved", Boolean.FALSE);
                    // Position is clamped to no less than 0; outgoingPreserved is always false on
                    // this path.
                    Pair position = new Pair("positionMs", Long.valueOf(Math.max(0L, exoPlayerHolder.getCurrentPosition())));
                    Long durationMs = VodPlaybackService.safeDuration(exoPlayerHolder);
                    // The result map keeps insertion order: success, firstFrameCommitted,
                    // outgoingPreserved, positionMs, then durationMs as returned by safeDuration.
                    replacingService.completeSwitch(requestGeneration, MapsKt.linkedMapOf(success, firstFrame, outgoing, position, new Pair("durationMs", durationMs)));
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
