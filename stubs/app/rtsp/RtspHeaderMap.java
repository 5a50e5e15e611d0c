// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.rtsp;

public class RtspHeaderMap {
    public app.rtsp.Values values;
    public RtspHeaderMap(Object a0) {}
    public RtspHeaderMap() {}
    public static Object normalize(String a0) {
        throw new UnsupportedOperationException();
    }
    public String value(String a0) {
        throw new UnsupportedOperationException();
    }
}
