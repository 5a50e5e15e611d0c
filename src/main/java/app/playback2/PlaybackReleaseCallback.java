/*
 * Handles a Flutter method-channel reply in one of two modes, chosen by the constructor. Mode 0
 * waits for a receiver playback release and always ends with MainActivity.finishReceiverStop,
 * whatever the reply. Mode 1 waits for a stream resolution and always ends with
 * MainActivity.sendMediaResolution, using either the reply text or the fallback providerMismatch.
 * payload holds the activity in mode 0 and a reason string in mode 1, which is why each branch
 * casts it according to mode.
 */
package app.playback2;

import android.util.Log;

import com.elmelix.app.MainActivity;

import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Map;

public final class PlaybackReleaseCallback implements MethodChannel.Result {
    public final int mode;
    public final Object payload;
    public final String sessionId;
    public final long requestId;

    /**
     * In mode 0, payload is the activity, and sessionId is both passed to finishReceiverStop and
     * logged as the reason.
     */
    public PlaybackReleaseCallback(long requestId, MainActivity activity, String sessionId) {
        this.mode = 0;
        this.sessionId = sessionId;
        this.payload = activity;
        this.requestId = requestId;
    }

    /**
     * In mode 1, payload holds the reason string, which is forwarded as the last argument of
     * sendMediaResolution. sessionId is forwarded as its first argument.
     */
    public PlaybackReleaseCallback(MainActivity activity, String sessionId, long requestId, String reason) {
        this.mode = 1;
        this.sessionId = sessionId;
        this.requestId = requestId;
        this.payload = reason;
    }

    @Override
    public final void success(Object result) {
        String streamUrlCandidate;
        switch (mode) {
            case 0: {
                MainActivity activity = (MainActivity) payload;
                String sessionId = this.sessionId;
                long requestId = this.requestId;
                boolean released = false;
                // released is read from a plain Boolean reply, or from a Boolean stored under the
                // map key released; any other reply leaves it false. The value is only logged,
                // because finishReceiverStop runs either way.
                if (result instanceof Boolean) {
                    released = ((Boolean) result).booleanValue();
                } else if (result instanceof Map) {
                    Object value = ((Map) result).get("released");
                    Boolean boological = value instanceof Boolean ? (Boolean) value : null;
                    if (boological != null) {
                        released = boological.booleanValue();
                    }
                }
                Log.d("TV_CAST_ANDROID", "castConnect receiver Flutter playback release acknowledged reason=" + sessionId + " released=" + released + " result=" + result);
                activity.finishReceiverStop(requestId, sessionId);
                return;
            }
            default: {
                String channelId = this.sessionId;
                long requestId2 = this.requestId;
                String reason = (String) payload;
                // The reply is turned into a string and trimmed, and null or empty text becomes
                // providerMismatch. For example, " abc " is sent as abc, while "   " or null is
                // sent as providerMismatch.
                String text = result != null ? result.toString() : null;
                if (text != null) {
                    streamUrlCandidate = StringsKt.trim(text).toString();
                } else {
                    streamUrlCandidate = null;
                }
                String streamUrl = streamUrlCandidate;
                if (streamUrl == null) {
                    streamUrl = "";
                }
                String reason2 = streamUrl.length() == 0 ? "providerMismatch" : streamUrl;
                MainActivity.sendMediaResolution(channelId, requestId2, reason2, reason);
                return;
            }
        }
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(errorCode, "errorCode");
                Log.w("TV_CAST_ANDROID", "castConnect receiver Flutter playback release failed reason=" + sessionId + " code=" + errorCode + " message=" + errorMessage);
                MainActivity activity = (MainActivity) payload;
                String sessionId = this.sessionId;
                long requestId = this.requestId;
                activity.finishReceiverStop(requestId, sessionId);
                return;
            }
            // In mode 1, an error reply sends providerMismatch with the stored reason, the same as
            // an empty success.
            default:
                Intrinsics.checkNotNullParameter(errorCode, "errorCode");
                MainActivity.sendMediaResolution(sessionId, requestId, "providerMismatch", (String) payload);
                return;
        }
    }

    @Override
    public final void notImplemented() {
        switch (mode) {
            case 0: {
                Log.w("TV_CAST_ANDROID", "castConnect receiver Flutter playback release not implemented reason=" + sessionId);
                MainActivity activity = (MainActivity) payload;
                String sessionId = this.sessionId;
                long requestId = this.requestId;
                activity.finishReceiverStop(requestId, sessionId);
                return;
            }
            default:
                MainActivity.sendMediaResolution(sessionId, requestId, "providerMismatch", (String) payload);
                return;
        }
    }
}
