/*
 * Holds the requested keep-awake state with the activity and the pending Flutter reply, and when
 * run applies that state to the window's flags before answering.
 */
package screen;

import android.view.WindowManager;

import io.flutter.plugin.common.MethodChannel.Result;

import com.elmelix.app.MainActivity;

/** Sets or clears the activity window's keep-screen-on flag on the UI thread, then replies. */
public final class KeepScreenOnTask implements Runnable {
    public final boolean keepOn;
    public final MainActivity activity;
    public final Result result;

    public KeepScreenOnTask(boolean keepOn, MainActivity activity, Result result) {
        this.keepOn = keepOn;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // The reply goes out only after the flag change, so Dart's call completes once the window
        // already matches the request, with success and no value.
        result.success(null);
    }
}
