// Stands in for the Cast sender SDK's pending LOAD request of a RemoteMediaClient; kind 1 is load.
package A2;

import com.google.android.gms.common.api.internal.BasePendingResult;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class LoadCall extends BasePendingResult {
    public final RemoteMediaClient client;
    public final MediaLoadRequestData request;
    public final int kind;

    public LoadCall(RemoteMediaClient client, MediaLoadRequestData request, int kind) {
        this.client = client;
        this.request = request;
        this.kind = kind;
    }
}
