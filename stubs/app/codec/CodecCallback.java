// Stand-in for a library internal that only unreachable library code uses (DispatchRunnable.java); it
// lets that code compile.
package app.codec;

public class CodecCallback {
    public java.lang.Object internalException;
    public java.lang.Object lock;
    public java.lang.Object pendingFlushCount;
    public java.lang.Object shutDown;
    public java.lang.Object flushInternal() {
        throw new UnsupportedOperationException();
    }
}
