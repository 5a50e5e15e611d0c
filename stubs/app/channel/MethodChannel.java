// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.channel;

public class MethodChannel extends app.bridge.ChannelHub {
    public void addController(app.events.LayoutContext a0) {
    }
    public app.events.LayoutContext findController(android.os.IBinder a0) {
        throw new UnsupportedOperationException();
    }
    public void removeController(app.events.LayoutContext a0) {
    }
}
