// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/BundleRecord.java
package app.util;

public class BundleUtils {
    public static String PREFIX;
    public static android.os.Bundle orEmpty(android.os.Bundle a0) {
        throw new UnsupportedOperationException();
    }
}
