// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.rtsp;

public class RtpInfoParser {
    public static app.collect.ArrayFrozenList parse(Object a0, String a1) {
        throw new UnsupportedOperationException();
    }
}
