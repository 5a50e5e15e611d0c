/*
 * Carries a request with two optional Double rates beside its header, and flattens it into a
 * Parcel, with getters that read the header. The rates are not final, so they can be changed after
 * construction and before writing.
 */
package cast.media.session;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.cast_tv.o1;

import parcel.BaseParcelable;
import serial.ParcelWriter;
import util.AppSupport;

/** Message request data to set playback rate. */
public final class SetPlaybackRateRequestData extends BaseParcelable implements MediaRequest {

    public static final Parcelable.Creator<SetPlaybackRateRequestData> CREATOR;

    public final RequestHeader requestHeader;
    public Bundle header;
    public Double playbackRate;
    public Double targetRate;

    static {
        AppSupport.checkNotEmpty("SetPlbkRateReq", "The log tag cannot be null or empty.");
        CREATOR = new RequestCreator(4);
    }

    public SetPlaybackRateRequestData(RequestHeader requestHeader, Double playbackRate, Double targetRate) {
        this.requestHeader = requestHeader;
        this.playbackRate = playbackRate;
        this.targetRate = targetRate;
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
        // The header goes in as field 1 here, followed by the two rates as fields 2 and 3.
        ParcelWriter.writeBundle(parcel, 1, this.header);
        ParcelWriter.writeDouble(parcel, 2, this.playbackRate);
        ParcelWriter.writeDouble(parcel, 3, this.targetRate);
        ParcelWriter.finishObject(parcel, start);
    }
}
