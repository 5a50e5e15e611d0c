// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.rtsp;

public class REQUEST_LINE {
    public java.util.regex.Matcher matcher(CharSequence a0) {
        throw new UnsupportedOperationException();
    }
}
