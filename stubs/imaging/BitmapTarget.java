// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: libraryversion/TaggedDispatcher.java
package imaging;

public class BitmapTarget {
    public static Object deliver(android.graphics.Bitmap a0, int a1) {
        throw new UnsupportedOperationException();
    }
}
