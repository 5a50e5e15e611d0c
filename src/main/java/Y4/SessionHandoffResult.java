package Y4;

import android.util.Log;

/**
 * Handoff result for a resumed Cast session (kind 1): logs whether the phone item reached the
 * receiver, with the reason the session resumed.
 */
public final class SessionHandoffResult implements Q4.p_2 {
    public final int kind;
    public final String reason;

    public SessionHandoffResult(int kind, String reason) {
        this.kind = kind;
        this.reason = reason;
    }

    @Override
    public Object f(Object success, Object message) {
        Log.d("TV_CAST_ANDROID", "session handoff finished reason=" + reason + " success=" + success
                + " message=" + message);
        return kotlin.Unit.INSTANCE;
    }
}
