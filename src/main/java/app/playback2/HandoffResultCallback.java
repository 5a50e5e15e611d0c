/*
 * Wraps another two-argument callback for a TV handoff. It updates MainActivity's cast state for
 * the current request, then forwards a success flag and a message to the wrapped callback. A
 * result whose requestId no longer matches playbackRequestGeneration is forwarded as a failure and
 * leaves the activity untouched.
 */
package app.playback2;

import com.elmelix.app.MainActivity;

public final class HandoffResultCallback implements Q4.p_2 {
    public final long requestId;
    public final MainActivity activity;
    public final Q4.p_2 callback;
    public final MobileCastSource castItem;

    public HandoffResultCallback(long requestId, MainActivity mainActivity, Q4.p_2 valueAction, MobileCastSource castItem) {
        this.requestId = requestId;
        this.activity = mainActivity;
        this.callback = valueAction;
        this.castItem = castItem;
    }

    @Override  // Q4.p_2
    public final Object f(Object successArg, Object messageArg) {
        boolean success = ((Boolean) successArg).booleanValue();
        String message = (String) messageArg;
        MainActivity mainActivity = this.activity;
        long requestId = this.requestId;
        if (requestId != mainActivity.playbackRequestGeneration) {
            this.callback.f(Boolean.FALSE, "A newer TV playback request replaced this channel.");
        } else {
            MobileCastSource castItem = this.castItem;
            // The new state is published before the wrapped callback is told of the success.
            if (success) {
                mainActivity.activeCastItem = castItem;
                mainActivity.pendingCastItem = null;
                mainActivity.publishStateOnUi();
                this.callback.f(Boolean.TRUE, message);
            } else {
                // On failure, activeCastItem keeps its old value. Only the pending item is
                // dropped, and the error text is stored in castErrorMessage and logged.
                String shownMessage = message == null ? "TV rejected the playback request." : message;
                mainActivity.castErrorMessage = shownMessage;
                mainActivity.logCastHandoff("handoff_failed", requestId, castItem, "local_phone", "cast_failed_recoverable", "reason=receiver_load_rejected message=" + shownMessage);
                mainActivity.pendingCastItem = null;
                mainActivity.publishStateOnUi();
                this.callback.f(Boolean.FALSE, message != null ? message : "TV rejected the playback request.");
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
