// Stands in for the Cast TV SDK's merged Parcelable.Creator of its request parcels; the kind picks
// the class: 17 BaseRequestData, 19 ObjectRequestData, 20 StringPairRequestData, 21 TextRequestData,
// 22 EditTracksInfoData, 23 IntRequestData, 28 QueueInsertRequestData.
package common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import cast.media.session.BaseRequestData;
import cast.media.session.EditTracksInfoData;
import cast.media.session.IntRequestData;
import cast.media.session.ObjectRequestData;
import cast.media.session.QueueInsertRequestData;
import cast.media.session.RequestHeader;
import cast.media.session.StringPairRequestData;
import cast.media.session.TextRequestData;

import java.util.ArrayList;

import model.ItemData;
import model.MediaDetails;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 17: {
                Object[] f = SafeParcelReader.readFields(parcel, "--b", null);
                return new BaseRequestData(new RequestHeader((Bundle) f[2]));
            }
            case 19: {
                Object[] f = SafeParcelReader.readFields(parcel, "--bP", ItemData.CREATOR);
                return new ObjectRequestData(new RequestHeader((Bundle) f[2]), (ItemData) f[3]);
            }
            case 20: {
                Object[] f = SafeParcelReader.readFields(parcel, "-bSS", null);
                return new StringPairRequestData(new RequestHeader((Bundle) f[1]), (String) f[2], (String) f[3]);
            }
            case 21: {
                Object[] f = SafeParcelReader.readFields(parcel, "--bSZ", null);
                return new TextRequestData(new RequestHeader((Bundle) f[2]), (String) f[3], (Boolean) f[4]);
            }
            case 22: {
                Object[] f = SafeParcelReader.readFields(parcel, "--bJSPZZ", MediaDetails.CREATOR);
                return new EditTracksInfoData(new RequestHeader((Bundle) f[2]), (long[]) f[3], (String) f[4],
                        (MediaDetails) f[5], (Boolean) f[6], (Boolean) f[7]);
            }
            case 23: {
                Object[] f = SafeParcelReader.readFields(parcel, "--biII", null);
                return new IntRequestData(new RequestHeader((Bundle) f[2]), f[3] != null ? (Integer) f[3] : 0,
                        (Integer) f[4], (Integer) f[5]);
            }
            case 28: {
                Object[] f = SafeParcelReader.readFields(parcel, "--bIIILT", ItemData.CREATOR);
                return new QueueInsertRequestData(new RequestHeader((Bundle) f[2]), (Integer) f[3], (Integer) f[4],
                        (Integer) f[5], (Long) f[6], (ArrayList) f[7]);
            }
            default:
                throw new IllegalStateException("Unknown parcel kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // This gives a plain Object[] where each Cast SDK creator gives an array of its own parcel
        // class.
        return new Object[size];
    }
}
