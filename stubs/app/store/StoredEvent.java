// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.store;

public class StoredEvent {
    public StoredEvent(long a0, app.transport.Destination a1, app.transport.EventEntry a2) {}
}
