// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/messaging/SharedCallbacks.java
package ioutil;

public class StreamUtil {
    public static void closeQuietly(rtsp.UdpChannel a0) {
    }
}
