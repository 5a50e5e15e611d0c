// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.rtsp;

public class RtspUtil {
    public static String LINE_BREAK;
    public static app.rtsp.REQUEST_LINE REQUEST_LINE;
    public static java.util.regex.Pattern STATUS_LINE;
    public static Object methodName(int a0) {
        throw new UnsupportedOperationException();
    }
    public static app.rtsp.AuthInfo parseAuthHeader(String a0) {
        throw new UnsupportedOperationException();
    }
    public static void parseMethod(String a0) {
    }
    public static Object parsePublicHeader(Object a0) {
        throw new UnsupportedOperationException();
    }
    public static app.bridge.SeekRequest parseSessionHeader(String a0) {
        throw new UnsupportedOperationException();
    }
    public static app.rtsp.Credentials parseUserInfo(android.net.Uri a0) {
        throw new UnsupportedOperationException();
    }
}
