// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package requests;

public class ParcelRequest {
    public void writeToParcel(android.os.Parcel a0, int a1) {
    }
}
