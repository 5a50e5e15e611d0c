package app.playback2;

import com.google.android.gms.cast.tv.CastReceiverContext;

import com.elmelix.app.MainActivity;

/**
 * Cast Connect receiver lifecycle: a sender asking the TV app to stop ends receiver playback.
 */
public final class ReceiverLifecycleListener extends CastReceiverContext.EventCallback {
    public final MainActivity activity;

    public ReceiverLifecycleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStopApplication() {
        activity.stopReceiverPlayback("sender_stop_application");
    }
}
