// Stands in for the Cast TV SDK's ItemData parcelable (see BundleData).
package model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ItemData extends BundleData {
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

    public ItemData(Bundle data) {
        super(data);
    }
}
