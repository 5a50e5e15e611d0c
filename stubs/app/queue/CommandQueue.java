// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/DispatchRunnable.java
package app.queue;

public class CommandQueue {
    public Object failure;
    public java.util.ArrayList pending;
}
