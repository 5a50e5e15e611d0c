package app.playback2;

import com.elmelix.app.MainActivity;

import io.flutter.plugin.common.MethodChannel.Result;
import java.util.HashMap;

/**
 * Reports a cast result back to the plugin. Kind 0 is the replace-playback case, and any other
 * kind is a fresh start.
 */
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
    public final Object f(Object obj, Object obj2) {
        int kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        Result pluginResult = this.result;
        // The first argument must be a Boolean and the second a String or null, or the casts throw
        // ClassCastException.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        String str = (String) obj2;
        switch (kind) {
            case 0:
                // A null message is replaced by fixed text only on failure; on success it is
                // passed on even when null.
                HashMap statusMap = booleanValue ? MainActivity.buildStatusMap("castStarted", "Playback replaced on TV.", str) : MainActivity.buildStatusMapFor(mainActivity, "failed", str == null ? "Unable to replace TV playback." : str);
                pluginResult.success(statusMap);
                return unit;
            default:
                HashMap statusMap2 = booleanValue ? MainActivity.buildStatusMap("castStarted", "Playback sent to TV.", str) : MainActivity.buildStatusMapFor(mainActivity, "failed", str == null ? "Unable to start TV playback." : str);
                pluginResult.success(statusMap2);
                return unit;
        }
    }
}
