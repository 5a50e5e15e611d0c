/*
 * Carries a request to insert items into the media queue. It holds the header, an optional current
 * item id, start index, insert-before id and timestamp, and the list of items. The getters
 * delegate to the header. writeToParcel refreshes the cached header Bundle and writes the values
 * as fields 2 through 7 in constructor order.
 */
package cast.media.session;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.cast_tv.o1;

import java.util.ArrayList;
import java.util.List;

import common.ParcelableCreator;
import logging.Logger;
import parcel.BaseParcelable;
import serial.ParcelWriter;

/** Message request data to insert into the queue. */
public final class QueueInsertRequestData extends BaseParcelable implements MediaRequest {

    public static final Logger LOGGER = new Logger("QueueInsReqData", null);

    public static final Parcelable.Creator<QueueInsertRequestData> CREATOR = new ParcelableCreator(28);

    public final RequestHeader requestHeader;
    /**
     * Null until the first writeToParcel; each write replaces it with a fresh toBundle result.
     */
    public Bundle header;
    public final Integer currentItemId;
    public final Integer startIndex;
    public final Integer insertBefore;
    public final Long timestamp;
    public final List items;

    public QueueInsertRequestData(RequestHeader requestHeader, Integer currentItemId, Integer startIndex,
            Integer insertBefore, Long timestamp, ArrayList items) {
        this.requestHeader = requestHeader;
        this.currentItemId = currentItemId;
        this.startIndex = startIndex;
        this.insertBefore = insertBefore;
        this.timestamp = timestamp;
        // The list is stored by reference, so changes the caller makes to it before writing show
        // up in the parcel.
        this.items = items;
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
        ParcelWriter.writeInteger(parcel, 3, this.currentItemId);
        ParcelWriter.writeInteger(parcel, 4, this.startIndex);
        ParcelWriter.writeInteger(parcel, 5, this.insertBefore);
        ParcelWriter.writeLong(parcel, 6, this.timestamp);
        ParcelWriter.writeTypedList(parcel, 7, this.items);
        ParcelWriter.finishObject(parcel, start);
    }
}
