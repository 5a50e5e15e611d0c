// Stands in for the Cast TV SDK's QueueDetails parcelable; its content is the Bundle it was built with.
package model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class QueueDetails implements Parcelable {
    public static final Parcelable.Creator<QueueDetails> CREATOR = new Parcelable.Creator<>() {
        @Override
        public QueueDetails createFromParcel(Parcel parcel) {
            return new QueueDetails(parcel.readBundle(QueueDetails.class.getClassLoader()));
        }

        @Override
        public QueueDetails[] newArray(int size) {
            return new QueueDetails[size];
        }
    };

    public final Bundle data;

    public QueueDetails(Bundle data) {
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
