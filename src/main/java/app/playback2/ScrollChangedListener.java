package app.playback2;

import android.view.ViewTreeObserver;

import com.elmelix.app.NativeVodPlayerActivity;

import java.util.Set;

/**
 * Refreshes the player overlay on every scroll change in the observed view tree.
 */
public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    public final NativeVodPlayerActivity activity;

    public ScrollChangedListener(NativeVodPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChanged() {
        Set languageCodes = NativeVodPlayerActivity.languageCodes;
        activity.refreshOverlay();
    }
}
