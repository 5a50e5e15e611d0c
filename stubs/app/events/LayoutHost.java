// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.events;

public class LayoutHost {
    public app.channel.MethodChannel channel;
    public app.events.Pending pending;
    public app.events.ResizableView resizableView;
    public app.events.ViewRef viewRef;
    public Object resolveOwner(Object a0) {
        throw new UnsupportedOperationException();
    }
    public int resolveSize(app.events.LayoutContext a0, app.events.LayoutNode a1, int a2) {
        throw new UnsupportedOperationException();
    }
}
