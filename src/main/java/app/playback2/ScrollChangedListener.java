package app.playback2;

import android.view.ViewTreeObserver;

import com.elmelix.app.NativeVodPlayerActivity;

/**
 * Loads the visible posters on every scroll change in the observed view tree.
 */
public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    public final NativeVodPlayerActivity activity;

    public ScrollChangedListener(NativeVodPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChanged() {
        activity.loadVisiblePosters();
    }
}
