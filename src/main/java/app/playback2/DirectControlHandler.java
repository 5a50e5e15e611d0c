package app.playback2;

import android.util.Log;

import com.elmelix.app.MainActivity;

import org.json.JSONObject;

/**
 * The TV side of the direct-control namespace. A sender's request_receiver_state is answered with
 * the Flutter scene's playback snapshot, or with an unknown state while Flutter is not attached.
 * Other message types and unparseable JSON are logged and dropped.
 */
public final class DirectControlHandler {
    public final MainActivity activity;

    public DirectControlHandler(MainActivity activity) {
        this.activity = activity;
    }

    public final void onMessageReceived(String namespace, String senderId, String message) {
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (Throwable error) {
            Log.w("TV_CAST_ANDROID", "directControl message ignored; invalid JSON sender=" + senderId);
            return;
        }
        String type = json.optString("type");
        long requestId = json.optLong("requestId", 0L);
        if (!type.equals("request_receiver_state")) {
            Log.d("TV_CAST_ANDROID", "directControl message ignored type=" + type + " sender=" + senderId);
            return;
        }
        Log.d("TV_CAST_ANDROID", "directControl receiver state requested request=" + requestId + " reason="
                + json.optString("reason"));
        if (activity.flutterBridge == null) {
            MainActivity.sendReceiverState(senderId, requestId, null);
            return;
        }
        activity.runOnUiThread(new CastReceiverPlaybackTask(activity.flutterBridge, activity, senderId, requestId));
    }
}
