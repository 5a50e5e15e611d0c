// Stands in for the Cast TV SDK's MediaDetails parcelable; its content is the Bundle it was built with.
package model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class MediaDetails implements Parcelable {
    public static final Parcelable.Creator<MediaDetails> CREATOR = new Parcelable.Creator<>() {
        @Override
        public MediaDetails createFromParcel(Parcel parcel) {
            return new MediaDetails(parcel.readBundle(MediaDetails.class.getClassLoader()));
        }

        @Override
        public MediaDetails[] newArray(int size) {
            return new MediaDetails[size];
        }
    };

    public final Bundle data;

    public MediaDetails(Bundle data) {
        this.data = data != null ? data : new Bundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(data);
    }
}
