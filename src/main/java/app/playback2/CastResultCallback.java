/*
 * Turns the true/false outcome of a TV cast request into a status map. It always answers the
 * Flutter call with success, even on failure, so the Dart side reads the outcome from the map.
 * kind 0 uses the wording for replacing TV playback, and any other kind uses the wording for
 * sending it.
 */
package app.playback2;

import com.elmelix.app.MainActivity;

import io.flutter.plugin.common.MethodChannel.Result;
import java.util.HashMap;

public final class CastResultCallback implements Q4.p_2 {
    public final int kind;
    public final Result result;
    public final MainActivity activity;

    public CastResultCallback(Result pluginResult, MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.result = pluginResult;
        this.activity = mainActivity;
    }

    @Override  // Q4.p_2
    public final Object f(Object successArg, Object messageArg) {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        Result pluginResult = this.result;
        boolean success = ((Boolean) successArg).booleanValue();
        String message = (String) messageArg;
        switch (kind) {
            case 0:
                // On success, message is passed through unchanged and may be null. Only the
                // failure branch substitutes default text.
                HashMap statusMap = success ? MainActivity.buildStatusMap("castStarted", "Playback replaced on TV.", message) : MainActivity.buildStatusMapFor(mainActivity, "failed", message == null ? "Unable to replace TV playback." : message);
                pluginResult.success(statusMap);
                return kotlin.Unit.INSTANCE;
            default:
                HashMap statusMap2 = success ? MainActivity.buildStatusMap("castStarted", "Playback sent to TV.", message) : MainActivity.buildStatusMapFor(mainActivity, "failed", message == null ? "Unable to start TV playback." : message);
                pluginResult.success(statusMap2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
