// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.events;

public class ConnectState {
    public app.events.Listener listener;
    public app.events.Session session;
}
