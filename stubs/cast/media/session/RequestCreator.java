// Stands in for the Cast TV SDK's merged Parcelable.Creator of its queue and playback requests; the
// kind picks the class: 0 QueueRemove, 1 QueueReorder, 2 QueueUpdate, 3 Seek, 4 SetPlaybackRate.
package cast.media.session;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import model.ItemData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RequestCreator implements Parcelable.Creator {
    public final int kind;

    public RequestCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0: {
                Object[] f = SafeParcelReader.readFields(parcel, "--bILN", null);
                return new QueueRemoveRequestData(new RequestHeader((Bundle) f[2]), (Integer) f[3], (Long) f[4],
                        (ArrayList) f[5]);
            }
            case 1: {
                Object[] f = SafeParcelReader.readFields(parcel, "--bILIN", null);
                return new QueueReorderRequestData(new RequestHeader((Bundle) f[2]), (Integer) f[3], (Long) f[4],
                        (Integer) f[5], (ArrayList) f[6]);
            }
            case 2: {
                Object[] f = SafeParcelReader.readFields(parcel, "--bILITIZ", ItemData.CREATOR);
                return new QueueUpdateRequestData(new RequestHeader((Bundle) f[2]), (Integer) f[3], (Long) f[4],
                        (Integer) f[5], (ArrayList) f[6], (Integer) f[7], (Boolean) f[8]);
            }
            case 3: {
                Object[] f = SafeParcelReader.readFields(parcel, "--biLL", null);
                return new SeekRequestData(new RequestHeader((Bundle) f[2]), f[3] != null ? (Integer) f[3] : 0,
                        (Long) f[4], (Long) f[5]);
            }
            case 4: {
                Object[] f = SafeParcelReader.readFields(parcel, "-bDD", null);
                return new SetPlaybackRateRequestData(new RequestHeader((Bundle) f[1]), (Double) f[2], (Double) f[3]);
            }
            default:
                throw new IllegalStateException("Unknown parcel kind " + kind);
        }
    }

    /**
     * newArray gives a plain Object[] here for every kind, unlike the Cast TV SDK's request
     * creators, each of which returns an array of its own request class.
     */
    @Override
    public Object[] newArray(int size) {
        return new Object[size];
    }
}
