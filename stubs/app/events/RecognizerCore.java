// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunner.java
package app.events;

public class RecognizerCore {
    public android.os.Handler handler;
    public app.futures.PendingTask start(app.events.RecognitionRequest a0) {
        throw new UnsupportedOperationException();
    }
}
