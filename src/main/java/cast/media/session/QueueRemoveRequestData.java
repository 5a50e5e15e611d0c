/*
 * Carries a request to remove queue items, named by a list of item ids, together with an optional
 * current item id and a timestamp. writeToParcel refreshes the header Bundle, then writes the
 * header, current item id, timestamp and id list as fields 2 to 5.
 */
package cast.media.session;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.cast_tv.o1;

import java.util.ArrayList;
import java.util.List;

import parcel.BaseParcelable;
import serial.ParcelWriter;

/** Message request data for removing from the queue. */
public final class QueueRemoveRequestData extends BaseParcelable implements MediaRequest {

    public static final Parcelable.Creator<QueueRemoveRequestData> CREATOR = new RequestCreator(0);

    public final RequestHeader requestHeader;
    /**
     * Regenerated from requestHeader on every write; null before the first.
     */
    public Bundle header;
    public final Integer currentItemId;
    public final Long timestamp;
    public final List itemIds;

    public QueueRemoveRequestData(RequestHeader requestHeader, Integer itemId, Long timestamp, ArrayList list) {
        this.requestHeader = requestHeader;
        this.currentItemId = itemId;
        this.timestamp = timestamp;
        // The id list is kept by reference and read only when the request is written, so the
        // caller's list must not change before then.
        this.itemIds = list;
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
        ParcelWriter.writeLong(parcel, 4, this.timestamp);
        ParcelWriter.writeIntegerList(parcel, 5, this.itemIds);
        ParcelWriter.finishObject(parcel, start);
    }
}
