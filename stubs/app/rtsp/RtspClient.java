// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.rtsp;

public class RtspClient {
    public app.rtsp.AuthInfo authInfo;
    public boolean authRetried;
    public Object credentials;
    public Object keepAlive;
    public app.rtsp.SessionListener listener;
    public app.rtsp.MessageChannel messageChannel;
    public android.util.SparseArray pendingRequests;
    public Object pendingSeekUs;
    public app.rtsp.PlaybackListener playbackListener;
    public app.events.RtspMessage sender;
    public String sessionId;
    public int state;
    public long timeoutMs;
    public android.net.Uri uri;
    public String userAgent;
    public void continueSetup() {
    }
    public static void fail(app.rtsp.RtspClient a0, Object a1) {
    }
}
