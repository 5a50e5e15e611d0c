/*
 * Adapts Google Play services Task callbacks to a Flutter MethodChannel result. A completed Task
 * answers with its result, or with a firebase_messaging error whose details map holds a code and a
 * message. A failure only logs a Play Integrity warning and answers success(null), so the Dart
 * side receives null instead of an error.
 */
package app.playback2;

import android.util.Log;

import io.flutter.plugin.common.MethodChannel.Result;
import java.util.HashMap;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

/**
 * One callback class serves several async hooks. onComplete ignores kind, while onFailure uses
 * kind only to choose its log text.
 */
public final class PluginResultCallback implements OnFailureListener, OnCompleteListener {
    public final int kind;
    public final Result result;

    public PluginResultCallback(Result pluginResult, int kind) {
        this.kind = kind;
        this.result = pluginResult;
    }

    @Override  // OnCompleteListener
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            this.result.success(task.getResult());
            return;
        }
        Throwable th = task.getException();
        // message may be null here. The details map falls back to fixed text only when there is no
        // exception, not when the exception's own message is null.
        String message = th != null ? th.getMessage() : null;
        HashMap hashMap = new HashMap();
        hashMap.put("code", "unknown");
        if (th != null) {
            hashMap.put("message", th.getMessage());
        } else {
            hashMap.put("message", "An unknown error has occurred.");
        }
        this.result.error("firebase_messaging", message, hashMap);
    }

    @Override  // OnFailureListener
    public final void onFailure(Exception exception) {
        Result pluginResult = this.result;
        switch (this.kind) {
            case 0:
                Log.w("IPTV_ACCESS", "Play Integrity preparation failed", exception);
                pluginResult.success(null);
                return;
            default:
                Log.w("IPTV_ACCESS", "Play Integrity trial token request failed", exception);
                pluginResult.success(null);
                return;
        }
    }

    /**
     * Ignores source and fixes kind at 3, so onFailure logs the trial-token text for objects built
     * this way.
     */
    public PluginResultCallback(v4.e_2 source, Result pluginResult) {
        this.kind = 3;
        this.result = pluginResult;
    }
}
