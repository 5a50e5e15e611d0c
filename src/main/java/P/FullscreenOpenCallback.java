/*
 * Applies the OpenResult of a fullscreen open to the activity, unless exit was requested or the
 * activity is finishing. Success records which launch candidate won and starts the player
 * controls. A failure that was neither cancelled nor already shown finishes the activity with an
 * error.
 */
package P;

import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import app.playback2.OpenResult;
import app.playback2.PlaybackCandidate;
import com.elmelix.app.NativeVodPlayerActivity;
import kotlin.jvm.functions.Function1;

/**
 * Result of a fresh fullscreen open on the VOD service. The service has already tried the
 * candidates in order; success starts the activity's controls, failure finishes it with the error.
 */
public final class FullscreenOpenCallback implements Function1 {
    public final NativeVodPlayerActivity activity;
    public final int firstIndex;

    public FullscreenOpenCallback(NativeVodPlayerActivity activity, int firstIndex) {
        this.activity = activity;
        this.firstIndex = firstIndex;
    }

    @Override
    public final Object invoke(Object value) {
        OpenResult result = (OpenResult) value;
        if (activity.exitRequested || activity.isFinishing()) {
            return kotlin.Unit.INSTANCE;
        }
        Log.d("NativeVodPlayer", "[NATIVE_VOD] service open success=" + result.success + " winner=" + result.winnerLabel
                + " cancelled=" + result.cancelled + " error=" + result.error);
        if (result.success) {
            // The search starts at firstIndex and matches on label. With candidates A, B, C,
            // firstIndex 1 and winner C, candidateIndex becomes 2; no match leaves it unchanged.
            for (int i = firstIndex; i < activity.launchCandidates.size(); i++) {
                if (java.util.Objects.equals(((PlaybackCandidate) activity.launchCandidates.get(i)).label, result.winnerLabel)) {
                    activity.candidateIndex = i;
                    break;
                }
            }
            ExoPlayer player = activity.player;
            activity.updateStartupOverlay(false);
            // The overlay is hidden even when there is no player; onPlayerStarted runs only with a
            // non-null player.
            if (player != null) {
                activity.onPlayerStarted(player);
            }
        } else if (!result.cancelled && !activity.failurePresented) {
            // A null error falls back to a generic message, which is also kept as
            // lastErrorMessage.
            String error = result.error != null ? result.error : "Playback failed";
            activity.lastErrorMessage = error;
            activity.finishWithResult(activity.hasStarted, false, error, false);
        }
        return kotlin.Unit.INSTANCE;
    }
}
