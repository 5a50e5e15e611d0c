// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.events;

public class Responders {
    public static void fail(app.events.Responder a0) {
    }
}
