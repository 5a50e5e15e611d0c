// Stand-in for a library internal that only unreachable library code uses (DispatchRunnable.java); it
// lets that code compile.
package app.queue;

public class CommandQueue {
    public java.lang.Object failure;
    public java.util.ArrayList pending;
}
