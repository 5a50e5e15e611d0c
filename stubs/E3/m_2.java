// Stands in for GMS SafeParcelReader's ParseException: a parcel whose contents do not match the
// header that describes them.
package E3;

import android.os.Parcel;

public class m_2 extends RuntimeException {
    public m_2(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
