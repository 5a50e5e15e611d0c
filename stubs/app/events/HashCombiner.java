// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/DispatchRunnable.java
package app.events;

public class HashCombiner {
    public void combine(app.events.ConnectState a0) throws java.util.concurrent.ExecutionException, java.lang.InterruptedException, java.util.concurrent.TimeoutException {
    }
    public static void runPending() {
    }
}
