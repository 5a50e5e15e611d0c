// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/VideoRenderer.java
package app.exec;

public class TaskExecutor implements java.util.concurrent.Executor {
    public TaskExecutor(int a0) {}
    public void execute(Runnable a0) {
    }
}
