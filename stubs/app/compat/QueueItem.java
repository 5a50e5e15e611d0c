// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.compat;

public class QueueItem {
    public QueueItem(Object a0, app.compat.MediaDescription a1, long a2) {}
}
