// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.session;

public class SeekRequest {
    public Object sessionId;
    public long timeoutMs;
}
