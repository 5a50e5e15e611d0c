// Stands in for Google Play services' AbstractSafeParcelable: a Parcelable written by ParcelWriter.
package parcel;

import android.os.Parcelable;

public abstract class BaseParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
