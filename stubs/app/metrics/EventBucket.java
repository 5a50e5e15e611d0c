// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.metrics;

public class EventBucket {
    public static int CAPACITY;
    public EventBucket(String a0, java.util.List a1) {}
}
