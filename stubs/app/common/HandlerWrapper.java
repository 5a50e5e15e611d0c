// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/DispatchRunnable.java
package app.common;

public class HandlerWrapper {
    public app.common.Handler handler;
    public void post(app.common.ValueUpdateTask a0) {
    }
}
