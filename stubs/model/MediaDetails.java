// Stands in for the Cast TV SDK's MediaDetails parcelable (see BundleData).
package model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class MediaDetails extends BundleData {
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

    public MediaDetails(Bundle data) {
        super(data);
    }
}
