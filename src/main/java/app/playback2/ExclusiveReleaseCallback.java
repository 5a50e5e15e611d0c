/*
 * Receives the Flutter-side answer to a request to release phone playback before casting. Each
 * outcome becomes one call to MainActivity.onLocalReleaseResult, passing the request id, both
 * sessions, the cast session and releaseAction through unchanged. Success, error and
 * not-implemented replies differ only in the accepted flag and error text they pass on. The one
 * exception is an error for a replaced request, which is answered directly through releaseAction.
 */
package app.playback2;

import android.util.Log;

import com.elmelix.app.MainActivity;

import io.flutter.plugin.common.MethodChannel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.cast.framework.CastSession;

public final class ExclusiveReleaseCallback implements MethodChannel.Result {
    public final long requestId;
    public final MainActivity activity;
    public final MobileCastSource playerSession;
    public final Q4.p_2 releaseAction;
    public final CastSession castSession;
    public final MobileCastSource providerSession;

    public ExclusiveReleaseCallback(long requestId, MainActivity activity, MobileCastSource playerSession, Q4.p_2 releaseAction, CastSession castSession, MobileCastSource providerSession) {
        this.requestId = requestId;
        this.activity = activity;
        this.playerSession = playerSession;
        this.releaseAction = releaseAction;
        this.castSession = castSession;
        this.providerSession = providerSession;
    }

    @Override
    public final void success(Object result) {
        // Only an exact Boolean.TRUE counts as accepted. A null, false, map or any other reply
        // becomes false, with no error text.
        boolean releaseAccepted = Intrinsics.areEqual(result, Boolean.TRUE);
        MainActivity.onLocalReleaseResult(requestId, activity, playerSession, releaseAction, castSession, providerSession, releaseAccepted, null);
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        long j = activity.playbackRequestGeneration;
        long j2 = requestId;
        // When playbackRequestGeneration has moved past this callback's requestId, the failure
        // belongs to a replaced request. In that case releaseAction gets false and a fixed
        // message, with no logging and no call to onLocalReleaseResult.
        if (j2 != j) {
            Boolean staleReleaseAccepted = Boolean.FALSE;
            releaseAction.invoke(staleReleaseAccepted, "A newer TV playback request replaced this channel.");
            return;
        }
        Log.w("TV_CAST_ANDROID", "exclusive release failed code=" + errorCode + " message=" + errorMessage);
        String releaseError = errorMessage;
        if (releaseError == null) {
            releaseError = "Phone playback could not release the provider connection.";
        }
        MainActivity.onLocalReleaseResult(j2, activity, playerSession, releaseAction, castSession, providerSession, false, releaseError);
    }

    @Override
    public final void notImplemented() {
        MainActivity.onLocalReleaseResult(requestId, activity, playerSession, releaseAction, castSession, providerSession, false, "This app build cannot release phone playback before casting.");
    }
}
