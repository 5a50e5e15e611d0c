// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.scheduling;

public class Scheduler {
    public void schedule(app.transport.Destination a0, int a1, boolean a2) {
    }
}
