// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.callbacks;

public class ExecutorHolder {
    public static app.callbacks.Callback callback() {
        throw new UnsupportedOperationException();
    }
}
