/*
 * Carries a request with one required int and two optional Integers beside its header, and
 * flattens them into a Parcel. The getters read from the header. writeToParcel refreshes the
 * header Bundle, writes it as field 2, then writes the three numbers as fields 3 to 5.
 */
package cast.media.session;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.cast_tv.o1;

import common.ParcelableCreator;
import parcel.BaseParcelable;
import serial.ParcelWriter;

/** Message request data with int. */
public final class IntRequestData extends BaseParcelable implements MediaRequest {

    public static final Parcelable.Creator<IntRequestData> CREATOR = new ParcelableCreator(23);

    public final RequestHeader requestHeader;
    public Bundle header;
    public final int value;
    public final Integer firstValue;
    public final Integer secondValue;

    public IntRequestData(RequestHeader requestHeader, int value, Integer firstInt, Integer secondInt) {
        this.requestHeader = requestHeader;
        this.value = value;
        this.firstValue = firstInt;
        this.secondValue = secondInt;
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
        // The primitive value is written by hand: first a header for field 3 with size 4, the byte
        // size of an int, then the raw int right after it. No other write may come between these
        // two calls.
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.value);
        ParcelWriter.writeInteger(parcel, 4, this.firstValue);
        ParcelWriter.writeInteger(parcel, 5, this.secondValue);
        ParcelWriter.finishObject(parcel, start);
    }
}
