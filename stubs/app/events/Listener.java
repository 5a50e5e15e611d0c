// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.events;

public class Listener {
    public void onFailed(app.events.RecognizerHolder a0) {
    }
    public void onReady(Object a0, boolean a1) throws java.util.concurrent.ExecutionException, java.lang.InterruptedException, java.util.concurrent.TimeoutException {
    }
}
