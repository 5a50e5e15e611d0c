/*
 * Carries a media request that holds nothing but its RequestHeader and flattens it into a Parcel.
 * The header is either given directly or built from a Bundle. The id and status getters read
 * straight from it, and writeToParcel turns it into a Bundle before writing it as field 2.
 */
package cast.media.session;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.cast_tv.o1;

import common.ParcelableCreator;
import parcel.BaseParcelable;
import serial.ParcelWriter;

/** Message request data with only the request header. */
public final class BaseRequestData extends BaseParcelable implements MediaRequest {

    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<BaseRequestData> CREATOR = new ParcelableCreator(17);

    public final RequestHeader requestHeader;
    public Bundle header;

    public BaseRequestData(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public BaseRequestData(Bundle bundle) {
        // Builds the header through RequestHeader's Bundle constructor; the header field itself
        // stays null until the first write.
        RequestHeader requestHeader = new RequestHeader(bundle);
        this.requestHeader = requestHeader;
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
    public final void writeToParcel(Parcel parcel, int flags) {
        this.header = this.requestHeader.toBundle();
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeBundle(parcel, 2, this.header);
        ParcelWriter.finishObject(parcel, start);
    }
}
