// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.transport;

public class EventEntry {
    public String code;
    public String eventMillis;
    public java.util.Map metadata;
    public app.transport.EventPayload payload;
    public String transportName;
    public String uptimeMillis;
}
