/*
 * Carries a request with one string and an optional Boolean beside its header. The getters read
 * the header. writeToParcel refreshes the cached header Bundle, then writes the header, text and
 * flag as fields 2 to 4.
 */
package cast.media.session;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.cast_tv.o1;

import common.ParcelableCreator;
import parcel.BaseParcelable;
import serial.ParcelWriter;

/** Message request data with text. */
public final class TextRequestData extends BaseParcelable implements MediaRequest {

    public static final Parcelable.Creator<TextRequestData> CREATOR = new ParcelableCreator(21);

    public final RequestHeader requestHeader;
    public Bundle header;
    public final String text;
    /**
     * Boxed, so the flag may be null as well as true or false.
     */
    public final Boolean enabled;

    public TextRequestData(RequestHeader requestHeader, String text, Boolean enabled) {
        this.requestHeader = requestHeader;
        this.text = text;
        this.enabled = enabled;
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
        // Regenerated from requestHeader on every call, so header reflects the latest write and is
        // null before the first.
        this.header = this.requestHeader.toBundle();
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeBundle(parcel, 2, this.header);
        ParcelWriter.writeString(parcel, 3, this.text);
        ParcelWriter.writeBoolean(parcel, 4, this.enabled);
        ParcelWriter.finishObject(parcel, start);
    }
}
