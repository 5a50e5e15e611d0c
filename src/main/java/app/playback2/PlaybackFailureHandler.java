/*
 * Handles the payload from one attempt to play a launch candidate in the native VOD player, and
 * does nothing once exitRequested is set. When the "success" entry passes the check against TRUE
 * and a player exists, it calls updateStartupOverlay(false); if the seek controller is enabled, it
 * also calls onPlayerStarted. Otherwise it moves past every following candidate that shares the
 * failed URL and plays the next one from the same start position. If no candidate is left, or a
 * fresh-session fallback is requested, it finishes with the payload's error text or "Playback
 * failed".
 */
package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;

import com.elmelix.app.NativeVodPlayerActivity;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

public final class PlaybackFailureHandler implements Q4.l_2 {
    public final NativeVodPlayerActivity activity;
    public final int candidateIndex;
    public final long startPositionMs;

    public PlaybackFailureHandler(NativeVodPlayerActivity nativeVodPlayerActivity, int candidateIndex, long startPositionMs) {
        this.activity = nativeVodPlayerActivity;
        this.candidateIndex = candidateIndex;
        this.startPositionMs = startPositionMs;
    }

    @Override
    public final Object a(Object result) {
        Map payload = (Map) result;
        R4.h_2.e(payload, "payload");
        NativeVodPlayerActivity nativeVodPlayerActivity = this.activity;
        boolean exitRequested = nativeVodPlayerActivity.exitRequested;
        if (!exitRequested) {
            if (R4.h_2.a(payload.get("success"), Boolean.TRUE)) {
                ExoPlayer exoPlayer = nativeVodPlayerActivity.player;
                if (exoPlayer != null) {
                    nativeVodPlayerActivity.updateStartupOverlay(false);
                    if (nativeVodPlayerActivity.seekController.enabled) {
                        nativeVodPlayerActivity.onPlayerStarted(exoPlayer);
                    }
                }
            } else {
                int candidateIndex = this.candidateIndex;
                // getOrNull gives null for an index outside the list. In that case the code just
                // steps on to candidateIndex + 1.
                PlaybackCandidate failed = (PlaybackCandidate) CollectionsKt.getOrNull((List) nativeVodPlayerActivity.launchCandidates, candidateIndex);
                String url;
                if (failed != null && (url = failed.url) != null) {
                    // Skip the remaining candidates that share the failed URL.
                    int firstAfter = candidateIndex + 1;
                    int size = ((List) nativeVodPlayerActivity.launchCandidates).size();
                    int nextIndex = firstAfter;
                    while (true) {
                        // Running off the end leaves nextIndex at the list size, which the range
                        // check below treats as no candidate left.
                        if (nextIndex >= size) {
                            nextIndex = ((List) nativeVodPlayerActivity.launchCandidates).size();
                            break;
                        }
                        // Example: with URLs [A, A, B] and candidate 0 failing, index 1 repeats A
                        // and is skipped, and the loop stops at 2 for B.
                        if (!R4.h_2.a(((PlaybackCandidate) ((List) nativeVodPlayerActivity.launchCandidates).get(nextIndex)).url, url)) {
                            break;
                        }
                        nextIndex++;
                    }
                    candidateIndex = nextIndex;
                } else {
                    candidateIndex++;
                }
                // A requiresFreshSessionFallback entry that passes the TRUE check forces the
                // finish path, even when another candidate exists.
                if (!R4.h_2.a(payload.get("requiresFreshSessionFallback"), Boolean.TRUE) && candidateIndex >= 0
                        && candidateIndex < ((Collection) nativeVodPlayerActivity.launchCandidates).size()) {
                    nativeVodPlayerActivity.playCandidate(candidateIndex, this.startPositionMs);
                } else {
                    Object error = payload.get("error");
                    String message;
                    if (error == null || (message = error.toString()) == null) {
                        message = "Playback failed";
                    }
                    // The message is stored on the activity as well as passed to finishWithResult,
                    // together with the hasStarted flag.
                    nativeVodPlayerActivity.lastErrorMessage = message;
                    nativeVodPlayerActivity.finishWithResult(nativeVodPlayerActivity.hasStarted, false, message, false);
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
