// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.dispatch;

public class Dispatcher {
    public static void dispatch(app.requests.Request a0, app.requests.Options a1, Object a2) {
    }
}
