/*
 * Carries a request to reorder queue items: the ids to move, an optional position and current item
 * id, and a timestamp. writeToParcel refreshes the header Bundle, then writes the header, current
 * item id, timestamp, position and ids as fields 2 to 6, in constructor order.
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

/** Message request data for reordering the queue. */
public final class QueueReorderRequestData extends BaseParcelable implements MediaRequest {

    public static final Parcelable.Creator<QueueReorderRequestData> CREATOR = new RequestCreator(1);

    public final RequestHeader requestHeader;
    public Bundle header;
    public final Integer currentItemId;
    public final Long timestamp;
    public final Integer position;
    public final List itemIds;

    /**
     * Each boxed argument may be null; only the header is read by the getters.
     */
    public QueueReorderRequestData(RequestHeader requestHeader, Integer itemId, Long timestamp, Integer position, ArrayList list) {
        this.requestHeader = requestHeader;
        this.currentItemId = itemId;
        this.timestamp = timestamp;
        this.position = position;
        // The list is kept by reference and read only when the request is written.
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
        // Replaces the cached header Bundle on every write, so it always matches the latest
        // parcel.
        this.header = this.requestHeader.toBundle();
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeBundle(parcel, 2, this.header);
        ParcelWriter.writeInteger(parcel, 3, this.currentItemId);
        ParcelWriter.writeLong(parcel, 4, this.timestamp);
        ParcelWriter.writeInteger(parcel, 5, this.position);
        ParcelWriter.writeIntegerList(parcel, 6, this.itemIds);
        ParcelWriter.finishObject(parcel, start);
    }
}
