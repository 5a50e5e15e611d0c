// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.builders;

public class EventEntryBuilder {
    public Object code;
    public Object eventMillis;
    public Object metadata;
    public Object payload;
    public Object transportName;
    public Object uptimeMillis;
    public app.transport.EventEntry build() {
        throw new UnsupportedOperationException();
    }
}
