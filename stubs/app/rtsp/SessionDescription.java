// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.rtsp;

public class SessionDescription {
    public static Object parse(String a0) {
        throw new UnsupportedOperationException();
    }
}
