package app.events;

import android.util.Log;

import androidx.mediarouter.app.MediaRouteButton;

import app.playback2.CastResultCallback;
import app.playback2.MobileCastSource;
import io.flutter.plugin.common.MethodChannel.Result;

import com.elmelix.app.MainActivity;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

/**
 * Casts a source from the phone. With a connected Cast session the hand-off starts at once (or,
 * when joining, the receiver is asked what it plays first); otherwise the source waits as the
 * pending item and the route chooser opens, and the session listener continues once a TV is picked.
 */
public final class RoutePickerTask implements Runnable {
    public final MainActivity activity;
    public final MobileCastSource source;
    public final boolean joinExisting;
    public final Result result;

    public RoutePickerTask(MainActivity activity, MobileCastSource source, boolean joinExisting,
            Result result) {
        this.activity = activity;
        this.source = source;
        this.joinExisting = joinExisting;
        this.result = result;
    }

    @Override
    public final void run() {
        CastSession session;
        try {
            CastContext context = CastContext.getSharedInstance(activity);
            activity.attachCastListener(context);
            session = context.sessionManager.getCurrentCastSession();
        } catch (Throwable error) {
            Log.w("TV_CAST_ANDROID", "showRoutePicker Cast unavailable", error);
            result.success(MainActivity.buildStatusMapFor(activity, "failed", "Google Cast is unavailable on this device."));
            return;
        }
        if (session != null && session.isConnected() && !joinExisting) {
            activity.probeExistingReceiver = false;
            activity.startHandoff(session, source, new CastResultCallback(result, activity, 1));
            return;
        }
        activity.pendingCastItem = source;
        activity.probeExistingReceiver = joinExisting;
        activity.receiverJoinGeneration++;
        if (session != null && session.isConnected()) {
            activity.resumeCastSession(session, "routePickerJoin", false);
            result.success(MainActivity.buildStatusMap("pending", "Checking the TV's current playback.", null));
            return;
        }
        MediaRouteButton button = activity.getOrCreateRouteButton();
        button.performClick();
        activity.publishStateOnUi();
        result.success(MainActivity.buildStatusMap("pending", "Choose a TV to cast to.", null));
    }
}
