/*
 * Forwards the Flutter answer to a receiver state query to MainActivity.sendReceiverState, along
 * with the stored session and request ids. Only a map reply carries data; every other outcome
 * sends null.
 */
package app.playback2;

import android.util.Log;

import com.elmelix.app.MainActivity;

import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ReceiverStateCallback implements MethodChannel.Result {
    public final String sessionId;
    public final long requestId;

    public ReceiverStateCallback(long requestId, MainActivity activity, String sessionId) {
        this.sessionId = sessionId;
        this.requestId = requestId;
    }

    @Override
    public final void success(Object result) {
        // A non-map success, such as null or a Boolean, is forwarded as null, just like a failure.
        Map data = result instanceof Map ? (Map) result : null;
        MainActivity.sendReceiverState(sessionId, requestId, data);
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        // Only the error path logs; notImplemented sends null without a log line.
        Log.w("TV_CAST_ANDROID", "receiver state query failed code=" + errorCode + " message=" + errorMessage);
        MainActivity.sendReceiverState(sessionId, requestId, null);
    }

    @Override
    public final void notImplemented() {
        MainActivity.sendReceiverState(sessionId, requestId, null);
    }
}
