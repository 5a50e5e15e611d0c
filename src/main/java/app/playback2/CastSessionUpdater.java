package app.playback2;

import com.elmelix.app.MainActivity;

public final class CastSessionUpdater implements Q4.p_2 {
    public final long requestId;
    public final MainActivity activity;
    public final MobileCastSource session;

    public CastSessionUpdater(long requestId, MainActivity mainActivity, MobileCastSource castSession) {
        this.requestId = requestId;
        this.activity = mainActivity;
        this.session = castSession;
    }

    @Override  // Q4.p_2
    public final Object f(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        String str = (String) obj2;
        long j = this.requestId;
        MainActivity mainActivity = this.activity;
        // Only the callback whose requestId still matches playbackRequestGeneration may change
        // cast state; older results are ignored. On failure activeCastItem is cleared.
        if (j == mainActivity.playbackRequestGeneration) {
            mainActivity.pendingCastItem = null;
            mainActivity.activeCastItem = booleanValue ? this.session : null;
            mainActivity.publishStateOnUi();
        }
        return kotlin.Unit.INSTANCE;
    }
}
