// Stands in for the Cast TV SDK's SessionDetails parcelable; its content is the Bundle it was built with.
package model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SessionDetails implements Parcelable {
    public static final Parcelable.Creator<SessionDetails> CREATOR = new Parcelable.Creator<>() {
        @Override
        public SessionDetails createFromParcel(Parcel parcel) {
            return new SessionDetails(parcel.readBundle(SessionDetails.class.getClassLoader()));
        }

        @Override
        public SessionDetails[] newArray(int size) {
            return new SessionDetails[size];
        }
    };

    public final Bundle data;

    public SessionDetails(Bundle data) {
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
