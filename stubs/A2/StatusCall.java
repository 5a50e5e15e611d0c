// Stands in for the Cast sender SDK's pending media commands of a RemoteMediaClient: kind 3 pause,
// 4 stop, 5 play, 6 request status.
package A2;

import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class StatusCall extends BasePendingResult {
    public static final int PAUSE = 3;
    public static final int STOP = 4;
    public static final int PLAY = 5;
    public static final int REQUEST_STATUS = 6;

    public final RemoteMediaClient client;
    public final int kind;

    public StatusCall(RemoteMediaClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }
}
