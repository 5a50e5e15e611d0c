/*
 * Reports the outcome of a Cast media load through the stored callback. It first discards results
 * whose load token no longer matches the activity's playbackRequestGeneration.
 */
package app.playback2;

import android.util.Log;

import com.elmelix.app.MainActivity;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastLoadResultCallback implements com.google.android.gms.common.api.ResultCallback {
    public final long loadToken;
    public final MainActivity activity;
    public final Q4.p_2 callback;

    public CastLoadResultCallback(long loadToken, MainActivity activity, Q4.p_2 callback) {
        this.loadToken = loadToken;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onResult(com.google.android.gms.common.api.Result result) {
        RemoteMediaClient.MediaChannelResult loadResult = (RemoteMediaClient.MediaChannelResult) result;
        // A newer request moves the generation on, so a stale result reports false even if the
        // load succeeded; for example, token 4 against generation 5.
        if (loadToken != activity.playbackRequestGeneration) {
            callback.f(Boolean.FALSE, "A newer TV playback request replaced this channel.");
            return;
        }
        if (loadResult.getStatus().d()) {
            Log.d("TV_CAST_ANDROID", "loadMedia result success");
            callback.f(Boolean.TRUE, null);
            return;
        }
        // The failure text comes from the status, with a fixed message used when it is null.
        String message = loadResult.getStatus().q;
        if (message == null) {
            message = "TV rejected the playback request.";
        }
        Log.w("TV_CAST_ANDROID", "loadMedia result failed statusCode=" + loadResult.getStatus().p + " message=" + message);
        callback.f(Boolean.FALSE, message);
    }
}
