// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/DispatchRunnable.java
package app.dispatch;

public class EventRelay {
    public static void relay(Object a0, app.engine.CodecEvent a1) {
    }
}
