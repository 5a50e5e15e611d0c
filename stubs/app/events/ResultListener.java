// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/FixedSizeHandler.java
package app.events;

public interface ResultListener {
    default void accept(Object a0) { }
    default void layout(app.events.LayoutNode a0, app.events.LayoutContext a1) { }
    default void measure(app.events.LayoutNode a0, app.events.LayoutContext a1, java.util.List a2) { }
}
