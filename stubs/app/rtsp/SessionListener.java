// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.rtsp;

public class SessionListener {
    public Object onError(String a0, Object a1) {
        throw new UnsupportedOperationException();
    }
}
