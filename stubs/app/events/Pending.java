// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.events;

public class Pending {
    public void remove(app.events.LayoutContext a0) {
    }
}
