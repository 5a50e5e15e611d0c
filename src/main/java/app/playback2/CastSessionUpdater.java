/*
 * Applies a cast session outcome to MainActivity only when requestId still equals
 * playbackRequestGeneration, so a result for an older request leaves the state alone. A current
 * result clears pendingCastItem, sets activeCastItem to the item on success or to null on failure,
 * and republishes the state.
 */
package app.playback2;

import com.elmelix.app.MainActivity;

public final class CastSessionUpdater implements Q4.p_2 {
    public final long requestId;
    public final MainActivity activity;
    public final MobileCastSource castItem;

    public CastSessionUpdater(long requestId, MainActivity mainActivity, MobileCastSource castItem) {
        this.requestId = requestId;
        this.activity = mainActivity;
        this.castItem = castItem;
    }

    @Override  // Q4.p_2
    public final Object f(Object successArg, Object messageArg) {
        boolean success = ((Boolean) successArg).booleanValue();
        String message = (String) messageArg;
        long requestId = this.requestId;
        MainActivity mainActivity = this.activity;
        if (requestId == mainActivity.playbackRequestGeneration) {
            mainActivity.pendingCastItem = null;
            mainActivity.activeCastItem = success ? this.castItem : null;
            mainActivity.publishStateOnUi();
        }
        return kotlin.Unit.INSTANCE;
    }
}
