/*
 * Adapts a Kotlin Function0 callback into a View.OnClickListener tied to a
 * NativeVodPlayerActivity. The callback, activity and mode are final fields fixed in the
 * constructor, and each click reads them once.
 */
package app.playback2;

import android.view.View;

import com.elmelix.app.NativeVodPlayerActivity;

import kotlin.jvm.functions.Function0;

/**
 * Shared click handler where mode picks the branch. Every branch runs the controller and then
 * refreshControls(false), so the controls redraw after each action.
 */
public final class VodClickListener implements View.OnClickListener {
    public final int mode;
    public final NativeVodPlayerActivity activity;
    public final Function0 controller;

    public VodClickListener(Function0 controller, NativeVodPlayerActivity activity, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        NativeVodPlayerActivity activity = this.activity;
        Function0 controller = this.controller;
        switch (mode) {
            case 0:
                // The callback runs before the refresh, so the redrawn controls reflect whatever
                // the callback changed.
                controller.invoke();
                activity.refreshControls(false);
                return;
            case 1:
                controller.invoke();
                activity.refreshControls(false);
                return;
            default:
                controller.invoke();
                activity.refreshControls(false);
                return;
        }
    }
}
