// Stands in for the Cast TV SDK's request header: request id, sender and custom data, kept as a
// Bundle inside each request parcel.
package cast.media.session;

import android.os.Bundle;

import com.google.android.gms.internal.cast_tv.o1;

public final class RequestHeader {
    public final long requestId;
    public final o1 status;
    /** The request's custom data as JSON text, or null. */
    public final String source;

    public RequestHeader(long requestId, String senderId, String customData) {
        this.requestId = requestId;
        this.status = new o1(senderId);
        this.source = customData;
    }

    public RequestHeader(Bundle bundle) {
        this(bundle != null ? bundle.getLong("requestId") : 0L, bundle != null ? bundle.getString("senderId") : null,
                bundle != null ? bundle.getString("customData") : null);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("requestId", requestId);
        bundle.putString("senderId", status.senderId);
        bundle.putString("customData", source);
        return bundle;
    }
}
