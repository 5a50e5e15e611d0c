// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/DispatchRunnable.java
package app.task;

public class TaskCompletion {
    public void setException(Exception a0) {
    }
    public void setResult(Object a0) {
    }
}
