// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/DispatchRunnable.java
package app.codec;

public class CodecCallback {
    public Object internalException;
    public Object lock;
    public long pendingFlushCount;
    public boolean shutDown;
    public void flushInternal() {
    }
}
