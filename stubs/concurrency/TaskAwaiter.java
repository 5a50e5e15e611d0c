// Stand-in for kotlinx.coroutines' runBlocking as Firebase's heartbeat store uses it: runs the step, returns its value.
package concurrency;

import java.util.concurrent.Callable;

public final class TaskAwaiter {
    private TaskAwaiter() {
    }

    public static Object await(Callable step) {
        try {
            return step.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
