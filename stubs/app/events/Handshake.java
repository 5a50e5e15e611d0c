// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.events;

public class Handshake {
    public Object clientId;
    public Object fallback;
    public Object policy;
    public Object primary;
}
