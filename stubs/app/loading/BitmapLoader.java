// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.loading;

public class BitmapLoader {
    public static Object await(app.futures.ImageFuture a0) throws java.util.concurrent.ExecutionException {
        throw new UnsupportedOperationException();
    }
}
