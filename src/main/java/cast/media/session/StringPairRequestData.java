/*
 * Carries a request with two strings beside its header and flattens it into a Parcel. The id and
 * status getters read the header.
 */
package cast.media.session;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.cast_tv.o1;

import common.ParcelableCreator;
import parcel.BaseParcelable;
import serial.ParcelWriter;

/** Message request data with string pair. */
public final class StringPairRequestData extends BaseParcelable implements MediaRequest {

    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<StringPairRequestData> CREATOR = new ParcelableCreator(20);

    public final RequestHeader requestHeader;
    public Bundle header;
    public final String firstString;
    public final String secondString;

    public StringPairRequestData(RequestHeader requestHeader, String firstString, String secondString) {
        this.requestHeader = requestHeader;
        this.firstString = firstString;
        this.secondString = secondString;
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
        // The cached header is replaced on each write and stays null until the first.
        this.header = this.requestHeader.toBundle();
        int start = ParcelWriter.beginObject(parcel, 20293);
        // Field numbering starts at 1 here: the header is field 1, the first string 2 and the
        // second string 3.
        ParcelWriter.writeBundle(parcel, 1, this.header);
        ParcelWriter.writeString(parcel, 2, this.firstString);
        ParcelWriter.writeString(parcel, 3, this.secondString);
        ParcelWriter.finishObject(parcel, start);
    }
}
