// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.events;

public class RtspMessage {
    public int code;
    public Object extra;
    public app.events.Headers headers;
    public RtspMessage(int a0, app.rtsp.RtspHeaderMap a1, String a2) {}
    public Object buildRequest(int a0, String a1, Object a2, android.net.Uri a3) {
        throw new UnsupportedOperationException();
    }
    public void retryLast() {
    }
    public void send(Object a0) {
    }
}
