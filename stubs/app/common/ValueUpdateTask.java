// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/DispatchRunnable.java
package app.common;

public class ValueUpdateTask {
    public ValueUpdateTask(app.state.StateHolder a0, Object a1, int a2) {}
}
