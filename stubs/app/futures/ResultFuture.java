// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.futures;

public class ResultFuture {
    public void set(Object a0) {
    }
    public void setException(Throwable a0) {
    }
}
