package I4;

import android.util.Log;

/**
 * Handoff result for the local handoff that starts when the receiver reports itself idle (kind 8):
 * logs whether the pending phone item reached the receiver.
 */
public final class IdleHandoffResult implements Q4.p_2 {
    public final int kind;

    public IdleHandoffResult(int kind) {
        this.kind = kind;
    }

    @Override
    public Object f(Object success, Object message) {
        Log.d("TV_CAST_ANDROID", "receiver idle handoff finished success=" + success + " message=" + message);
        return kotlin.Unit.INSTANCE;
    }
}
