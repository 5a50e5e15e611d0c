/*
 * Finishes stopping cast playback once the remote media client reports back. It clears the
 * activity's active cast item and localReleaseGeneration, ends the cast session if it is still
 * connected, publishes the new state and completes the Flutter call. The stop result only affects
 * logging, so the cleanup and the success reply run whether or not the remote stop succeeded.
 */
package app.playback2;

import android.util.Log;

import com.elmelix.app.MainActivity;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class StopExternalPlaybackCallback implements ResultCallback {
    public final MainActivity activity;
    public final CastSession castSession;
    public final SessionManager sessionManager;
    public final MethodChannel.Result onStopped;

    public StopExternalPlaybackCallback(MainActivity activity, CastSession castSession, SessionManager sessionManager, MethodChannel.Result onStopped) {
        this.activity = activity;
        this.castSession = castSession;
        this.sessionManager = sessionManager;
        this.onStopped = onStopped;
    }

    @Override
    public final void onResult(Result result) {
        Result stopResult = (RemoteMediaClient.MediaChannelResult) result;
        Intrinsics.checkNotNullParameter(stopResult, "stopResult");
        if (!stopResult.getStatus().isSuccess()) {
            Log.w("TV_CAST_ANDROID", "stopExternalPlayback failed statusCode=" + stopResult.getStatus().getStatusCode() + " message=" + stopResult.getStatus().getStatusMessage());
        }
        MainActivity activity = this.activity;
        activity.activeCastItem = null;
        activity.localReleaseGeneration = 0L;
        Session connection = castSession;
        // The session is ended only when castSession is non-null and connected.
        if (connection != null && connection.isConnected()) {
            // Passing false to endCurrentSession ends the sender session without asking the
            // receiver to stop casting.
            sessionManager.endCurrentSession(false);
        }
        activity.publishStateOnUi();
        // The Flutter caller always gets success with null, even after a failed stop, and only
        // after the state has been published.
        onStopped.success(null);
    }
}
