// Stands in for the Cast TV SDK's media parcelables: their content is the Bundle they were built with.
package model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class BundleData implements Parcelable {
    public final Bundle data;

    protected BundleData(Bundle data) {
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
