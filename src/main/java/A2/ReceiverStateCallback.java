/*
 * Logs a Cast request result that did not succeed as a warning under TV_CAST_ANDROID. The line
 * holds the reason given at construction and the status code and message.
 */
package A2;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Logs a direct-control request that the Cast session could not send.
 */
public final class ReceiverStateCallback implements ResultCallback {
    public final int kind;
    public final String reason;

    public ReceiverStateCallback(int kind, String reason) {
        this.kind = kind;
        this.reason = reason;
    }

    @Override
    public final void onResult(Result result) {
        Status status = result.getStatus();
        // A successful result returns silently, so only failed sends leave a log line.
        if (!status.isSuccess()) {
            Log.w("TV_CAST_ANDROID", "receiver state request not sent reason=" + reason + " statusCode="
                    + status.getStatusCode() + " message=" + status.getStatusMessage());
        }
    }
}
