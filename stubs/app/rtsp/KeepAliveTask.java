// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.rtsp;

public class KeepAliveTask {
    public app.rtsp.Handler handler;
    public boolean scheduled;
    public KeepAliveTask(app.rtsp.RtspClient a0, long a1) {}
}
