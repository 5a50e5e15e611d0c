// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.compat;

public class ResponseHandler {
    public Object owner;
    public ResponseHandler(app.rtsp.RtspHeaderMap a0, int a1, Object a2) {}
    public void onAcknowledged() {
    }
    public void onDescribeResponse(app.compat.ResponseHandler a0) {
    }
}
