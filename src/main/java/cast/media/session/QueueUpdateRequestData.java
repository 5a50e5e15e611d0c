/*
 * Carries a request to update the media queue: an optional current item id, timestamp, position,
 * replacement items, repeat mode and shuffle flag. The getters read the header. writeToParcel
 * refreshes the header Bundle and writes all seven values as fields 2 to 8 in constructor order.
 */
package cast.media.session;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.cast_tv.o1;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;
import parcel.BaseParcelable;
import serial.ParcelWriter;

/** Message request data for updating the queue. */
public final class QueueUpdateRequestData extends BaseParcelable implements MediaRequest {

    public static final Logger LOGGER = new Logger("QueueUpdateReqData", null);

    public static final Parcelable.Creator<QueueUpdateRequestData> CREATOR = new RequestCreator(2);

    public final RequestHeader requestHeader;
    public Bundle header;
    public final Integer currentItemId;
    public final Long timestamp;
    public final Integer position;
    public final List items;
    /**
     * Both trailing settings are boxed, so either may be null.
     */
    public final Integer repeatMode;
    public final Boolean shuffle;

    public QueueUpdateRequestData(RequestHeader requestHeader, Integer itemId, Long timestamp,
            Integer position, ArrayList items, Integer repeatMode, Boolean shuffle) {
        this.requestHeader = requestHeader;
        this.currentItemId = itemId;
        this.timestamp = timestamp;
        this.position = position;
        // The item list is stored by reference, so changes the caller makes to it before writing
        // appear in the parcel.
        this.items = items;
        this.repeatMode = repeatMode;
        this.shuffle = shuffle;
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
        // Regenerated on every write, so the header field always holds the Bundle from the latest
        // parcel and is null before the first.
        this.header = this.requestHeader.toBundle();
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeBundle(parcel, 2, this.header);
        ParcelWriter.writeInteger(parcel, 3, this.currentItemId);
        ParcelWriter.writeLong(parcel, 4, this.timestamp);
        ParcelWriter.writeInteger(parcel, 5, this.position);
        ParcelWriter.writeTypedList(parcel, 6, this.items);
        ParcelWriter.writeInteger(parcel, 7, this.repeatMode);
        ParcelWriter.writeBoolean(parcel, 8, this.shuffle);
        ParcelWriter.finishObject(parcel, start);
    }
}
