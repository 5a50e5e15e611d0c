// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.rtsp;

public class Handler {
    public void postDelayed(app.rtsp.KeepAliveTask a0, long a1) {
    }
}
