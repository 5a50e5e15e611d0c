// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.events;

public class VideoSize {
    public app.events.Listener listener;
    public boolean isActive(app.events.RecognizerHolder a0) throws java.util.concurrent.ExecutionException, java.lang.InterruptedException, java.util.concurrent.TimeoutException {
        throw new UnsupportedOperationException();
    }
}
