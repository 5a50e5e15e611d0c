// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.events;

public class BridgeListener {
    public BridgeListener(app.events.ViewRef a0, app.events.LayoutNode a1) {}
}
