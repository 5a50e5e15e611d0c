// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/FixedSizeHandler.java
package app.events;

public class LayoutState {
    public void applyLayout(int a0, int a1, int a2) {
    }
    public void setMeasuredSize(int a0, int a1) {
    }
}
