// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.futures;

public class PendingTask {
    public void addOnCompleteListener(Object a0, Object a1) {
    }
}
