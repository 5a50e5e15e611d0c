// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.transport;

public class EventPayload {
    public byte[] bytes;
    public app.transport.Encoding encoding;
    public EventPayload(app.format.PayloadEncoding a0, byte[] a1) {}
}
