// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.events;

public class ControllerCommand {
    public static void run(Object a0, app.events.LayoutContext a1, java.util.List a2) {
    }
}
