// Stands in for the Cast TV SDK's ItemData parcelable; its content is the Bundle it was built with.
package model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ItemData implements Parcelable {
    public static final Parcelable.Creator<ItemData> CREATOR = new Parcelable.Creator<>() {
        @Override
        public ItemData createFromParcel(Parcel parcel) {
            return new ItemData(parcel.readBundle(ItemData.class.getClassLoader()));
        }

        @Override
        public ItemData[] newArray(int size) {
            return new ItemData[size];
        }
    };

    public final Bundle data;

    public ItemData(Bundle data) {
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
