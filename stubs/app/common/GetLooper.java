// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/DispatchRunnable.java
package app.common;

public class GetLooper {
    public static app.common.GetThread getThread() {
        throw new UnsupportedOperationException();
    }
}
