/*
 * Carries a request with a single ItemData payload and flattens it into a Parcel as the header
 * Bundle (field 2) and the payload (field 3). It also defines equality. Two instances are equal
 * when their header sources match under IdentityMatch.same and their payloads match under
 * AppSupport.equal. The request id and status are ignored.
 */
package cast.media.session;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.cast_tv.o1;

import java.util.Arrays;

import common.ParcelableCreator;
import compare.IdentityMatch;
import model.ItemData;
import parcel.BaseParcelable;
import serial.ParcelWriter;
import util.AppSupport;

/** Message request data with an item payload. */
public final class ObjectRequestData extends BaseParcelable implements MediaRequest {

    public static final Parcelable.Creator<ObjectRequestData> CREATOR = new ParcelableCreator(19);

    public final RequestHeader requestHeader;
    public Bundle header;
    public final ItemData payload;

    public ObjectRequestData(RequestHeader requestHeader, ItemData payload) {
        this.requestHeader = requestHeader;
        this.payload = payload;
    }

    @Override
    public final long getRequestId() {
        return this.requestHeader.requestId;
    }

    @Override
    public final o1 getStatus() {
        return this.requestHeader.status;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ObjectRequestData)) {
            return false;
        }
        ObjectRequestData request = (ObjectRequestData) other;

        if (!IdentityMatch.same(this.requestHeader.source, request.requestHeader.source)) {
            return false;
        }

        // The payloads are compared only after the sources have matched.
        boolean payloadsEqual = AppSupport.equal(this.payload, request.payload);

        return payloadsEqual;
    }

    @Override
    public final int hashCode() {
        // String.valueOf turns a null source into the text "null", so hashing never fails on it.
        String source = String.valueOf(this.requestHeader.source);
        final ItemData payload = this.payload;

        Object[] values = {payload, source};
        // Arrays.hashCode over {payload, source} gives 31*(31*1 + h(payload)) + h(source). With a
        // null payload, whose hash counts as 0, this is 961 + h(source).
        return Arrays.hashCode(values);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        this.header = this.requestHeader.toBundle();
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeBundle(parcel, 2, this.header);
        ParcelWriter.writeParcelable(parcel, 3, this.payload, flags);
        ParcelWriter.finishObject(parcel, start);
    }
}
