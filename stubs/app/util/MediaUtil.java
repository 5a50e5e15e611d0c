// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.util;

public class MediaUtil {
    public static String DEVICE_INFO;
    public static Object toMicros(Object a0) {
        throw new UnsupportedOperationException();
    }
}
