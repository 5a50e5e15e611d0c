// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package parcels;

public class ParcelHelper {
    public static void writeParcelable(android.os.Parcel a0, apioptions.RequestMetadata a1) {
    }
}
