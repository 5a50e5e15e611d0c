// Stands in for the Cast sender SDK's RemoteMediaClient.MediaChannelResult.
package A2;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class n_2 implements Result {
    public final Status status;

    public n_2(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public Status a() {
        return status;
    }
}
