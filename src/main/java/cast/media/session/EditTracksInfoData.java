/*
 * Holds a request to edit media tracks: the header, an array of track ids, a content id, a track
 * info object and two optional flags. The getters delegate to the header. writeToParcel refreshes
 * the cached header Bundle, then writes the values as fields 2 through 7 in constructor order.
 */
package cast.media.session;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.cast_tv.o1;

import common.ParcelableCreator;
import logging.Logger;
import model.MediaDetails;
import parcel.BaseParcelable;
import serial.ParcelWriter;

/** Message request data for editing tracks. */
public final class EditTracksInfoData extends BaseParcelable implements MediaRequest {

    public static final Logger LOGGER = new Logger("EdtTrkInfoData", null);

    public static final Parcelable.Creator<EditTracksInfoData> CREATOR = new ParcelableCreator(22);

    public final RequestHeader requestHeader;
    /**
     * Cached Bundle form of requestHeader; it is null until writeToParcel first runs and is
     * overwritten on each call.
     */
    public Bundle header;
    public final long[] trackIds;
    public final String contentId;
    public final MediaDetails trackInfo;
    /**
     * Both flags are boxed, so either may be null as well as true or false.
     */
    public final Boolean enabledFlag;
    public final Boolean secondaryFlag;

    public EditTracksInfoData(RequestHeader requestHeader, long[] trackIds, String contentId,
            MediaDetails trackInfo, Boolean enabledFlag, Boolean secondaryFlag) {
        this.requestHeader = requestHeader;
        this.trackIds = trackIds;
        this.contentId = contentId;
        this.trackInfo = trackInfo;
        this.enabledFlag = enabledFlag;
        this.secondaryFlag = secondaryFlag;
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
        ParcelWriter.writeLongArray(parcel, 3, this.trackIds);
        ParcelWriter.writeString(parcel, 4, this.contentId);
        // trackInfo is written as a nested Parcelable, with the caller's flags passed through
        // unchanged.
        ParcelWriter.writeParcelable(parcel, 5, this.trackInfo, flags);
        ParcelWriter.writeBoolean(parcel, 6, this.enabledFlag);
        ParcelWriter.writeBoolean(parcel, 7, this.secondaryFlag);
        ParcelWriter.finishObject(parcel, start);
    }
}
