// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.events;

public class PlayerHolder {
    public Object get(long a0, java.util.concurrent.TimeUnit a1) throws java.util.concurrent.ExecutionException, java.lang.InterruptedException, java.util.concurrent.TimeoutException {
        throw new UnsupportedOperationException();
    }
}
