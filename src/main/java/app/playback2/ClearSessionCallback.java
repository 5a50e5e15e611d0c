package app.playback2;

import com.elmelix.app.MainActivity;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class ClearSessionCallback implements ResultCallback {
    public final long requestId;
    public final MainActivity activity;

    public ClearSessionCallback(long requestId, MainActivity activity) {
        this.requestId = requestId;
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        Intrinsics.checkNotNullParameter((RemoteMediaClient.MediaChannelResult) result, "it");
        MainActivity activity = this.activity;
        // A result for an older playback request is ignored so it can't clear cast items that
        // belong to a newer request. The result status itself is not checked.
        if (requestId != activity.playbackRequestGeneration) {
            return;
        }
        activity.pendingCastItem = null;
        activity.activeCastItem = null;
        activity.publishStateOnUi();
    }
}
