/*
 * Handles the Flutter reply to a receiver release request and reports the outcome through
 * MainActivity.sendStatusDefaulted, using the stored session, request, device and channel ids.
 * Only a confirmed release clears the activity's load, playback and cast state and republishes it.
 * Any other reply, an error or a missing handler is sent as receiver_failed, with a reason naming
 * the case.
 */
package app.playback2;

import android.util.Log;

import com.elmelix.app.MainActivity;

import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ReceiverReleaseCallback implements MethodChannel.Result {
    public final MainActivity activity;
    public final String sessionId;
    public final long requestId;
    public final String deviceId;
    public final String channelId;

    public ReceiverReleaseCallback(MainActivity activity, String sessionId, long requestId, String deviceId, String channelId) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.requestId = requestId;
        this.deviceId = deviceId;
        this.channelId = channelId;
    }

    @Override
    public final void success(Object result) {
        String receiverError;
        MainActivity activity = this.activity;
        String sessionId = this.sessionId;
        long requestId = this.requestId;
        String channelId = this.channelId;
        String deviceId = this.deviceId;
        boolean released = false;
        // Parsing matches PlaybackReleaseCallback: a Boolean reply, or a Boolean stored under the
        // map key released. Anything else counts as not released.
        if (result instanceof Boolean) {
            released = ((Boolean) result).booleanValue();
        } else if (result instanceof Map) {
            Object value = ((Map) result).get("released");
            Boolean boological = value instanceof Boolean ? (Boolean) value : null;
            if (boological != null) {
                released = boological.booleanValue();
            }
        }

        if (released) {
            // All load, queue, stream and cast-item state is dropped before the status is sent and
            // before publishStateOnUi runs. As a result, the published state already shows nothing
            // loaded or playing.
            activity.activeLoadPayload = null;
            activity.activeLoadKey = null;
            activity.pendingLoad = null;
            activity.queuedLoad = null;
            activity.loadInProgress = false;
            activity.receiverPlaying = false;
            activity.preserveDetachedPlayback = false;
            activity.receiverStopKey = null;
            activity.activeStreamFingerprint = null;
            activity.pendingCastItem = null;
            activity.activeCastItem = null;
            receiverError = "take_back_to_phone";
            MainActivity.sendStatusDefaulted(activity, sessionId, requestId, "receiver_released", receiverError, deviceId, channelId, 0L, 448);
            activity.publishStateOnUi();
            Log.d("TV_CAST_ANDROID", "directControl receiver released reason=" + receiverError);
        } else {
            // A reply that does not confirm the release leaves the activity state untouched.
            MainActivity.sendStatusDefaulted(activity, sessionId, requestId, "receiver_failed", "release_not_confirmed", deviceId, channelId, 0L, 448);
        }
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        // The error code is appended to the reason, so a code of X produces release_error:X. The
        // message and details are not sent.
        MainActivity.sendStatusDefaulted(activity, sessionId, requestId, "receiver_failed", "release_error:" + errorCode, deviceId, channelId, 0L, 448);
    }

    @Override
    public final void notImplemented() {
        MainActivity.sendStatusDefaulted(activity, sessionId, requestId, "receiver_failed", "release_not_implemented", deviceId, channelId, 0L, 448);
    }
}
