// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/VideoRenderer.java
package app.support;

public class TaskRunnable implements Runnable {
    public TaskRunnable(int a0, Object a1) {}
    public void run() {
    }
}
