// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.events;

public class QueueBridge {
    public static app.events.Session session;
    public static void setQueue(Object a0, java.util.ArrayList<app.compat.QueueItem> a1) {
    }
}
