package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;

import com.elmelix.app.NativeVodPlayerActivity;

import java.util.Collection;
import java.util.List;
import java.util.Map;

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
    public final Object a(Object obj) {
        Map map = (Map) obj;
        R4.h_2.e(map, "payload");
        NativeVodPlayerActivity nativeVodPlayerActivity = this.activity;
        // Once exit is requested every result is ignored, so a late reply cannot restart or finish
        // playback.
        boolean z = nativeVodPlayerActivity.exitRequested;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        if (!z) {
            if (R4.h_2.a(map.get("success"), Boolean.TRUE)) {
                ExoPlayer exoPlayer = nativeVodPlayerActivity.player;
                if (exoPlayer != null) {
                    // Without a player the success is ignored and the startup overlay stays.
                    nativeVodPlayerActivity.updateStartupOverlay(false);
                    if (nativeVodPlayerActivity.seekController.enabled) {
                        nativeVodPlayerActivity.onPlayerStarted(exoPlayer);
                    }
                }
            } else {
                int i = this.candidateIndex;
                PlaybackCandidate failed = (PlaybackCandidate) G4.j_2.Y((List) nativeVodPlayerActivity.playerState, i);
                String url;
                if (failed != null && (url = failed.url) != null) {
                    // Skip the remaining candidates that share the failed URL.
                    int i2 = i + 1;
                    int size = ((List) nativeVodPlayerActivity.playerState).size();
                    int i3 = i2;
                    while (true) {
                        if (i3 >= size) {
                            i3 = ((List) nativeVodPlayerActivity.playerState).size();
                            break;
                        }
                        if (!R4.h_2.a(((PlaybackCandidate) ((List) nativeVodPlayerActivity.playerState).get(i3)).url, url)) {
                            break;
                        }
                        i3++;
                    }
                    i = i3;
                } else {
                    // An unknown or URL-less candidate just advances by one.
                    i++;
                }
                // A fresh-session fallback request ends playback even when candidates remain.
                if (!R4.h_2.a(map.get("requiresFreshSessionFallback"), Boolean.TRUE) && i >= 0
                        && i < ((Collection) nativeVodPlayerActivity.playerState).size()) {
                    nativeVodPlayerActivity.playCandidate(i, this.startPositionMs);
                } else {
                    Object obj2 = map.get("error");
                    String str;
                    // A missing error falls back to a fixed message, which is also stored as
                    // lastErrorMessage.
                    if (obj2 == null || (str = obj2.toString()) == null) {
                        str = "Playback failed";
                    }
                    nativeVodPlayerActivity.lastErrorMessage = str;
                    nativeVodPlayerActivity.finishWithResult(nativeVodPlayerActivity.hasStarted, false, str, false);
                }
            }
        }
        return unit;
    }
}
