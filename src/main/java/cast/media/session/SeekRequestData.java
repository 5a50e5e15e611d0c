/*
 * Carries a seek request: a required int position plus an optional timestamp and duration, with
 * getters that read the header. writeToParcel refreshes the header Bundle, then writes the header,
 * position, timestamp and duration as fields 2 to 5.
 */
package cast.media.session;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.cast_tv.o1;

import logging.Logger;
import parcel.BaseParcelable;
import serial.ParcelWriter;

/** Message request data for seeking the media. */
public final class SeekRequestData extends BaseParcelable implements MediaRequest {

    public static final Logger LOGGER = new Logger("SeekReq", null);

    public static final Parcelable.Creator<SeekRequestData> CREATOR = new RequestCreator(3);

    public final RequestHeader requestHeader;
    public Bundle header;
    /**
     * Primitive, so unlike the two Long values it always has a value and cannot be null.
     */
    public final int position;
    public final Long timestampMillis;
    public final Long durationMillis;

    public SeekRequestData(RequestHeader requestHeader, int position,
            Long timestampMillis, Long durationMillis) {
        this.requestHeader = requestHeader;
        this.position = position;
        this.timestampMillis = timestampMillis;
        this.durationMillis = durationMillis;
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
        // The int is written by hand: a header for field 3 with size 4, the byte size of one int,
        // then the raw value right after it. The two calls must stay together.
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.position);
        ParcelWriter.writeLong(parcel, 4, this.timestampMillis);
        ParcelWriter.writeLong(parcel, 5, this.durationMillis);
        ParcelWriter.finishObject(parcel, start);
    }
}
