// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.bridge;

public class ChannelHub {
    public Object lock;
    public void add(app.events.PendingEntry a0) {
    }
    public app.bridge.ConnectionObj findControllerInfo(app.events.LayoutContext a0) {
        throw new UnsupportedOperationException();
    }
    public boolean hasPendingRequest(app.events.LayoutContext a0) {
        throw new UnsupportedOperationException();
    }
    public Object register(android.os.IBinder a0, app.events.LayoutContext a1, Object a2, Object a3) {
        throw new UnsupportedOperationException();
    }
}
