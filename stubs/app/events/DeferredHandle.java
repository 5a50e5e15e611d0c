// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.events;

public class DeferredHandle {
    public void handle(app.inject.ValueSource a0) {
        throw new UnsupportedOperationException();
    }
}
