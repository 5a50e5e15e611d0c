// Stand-in for Play services' com.google.android.gms.tasks.Task: a result or a failure, once, with
// listeners run on their executors. o3.h_2 and o3.n_2 carry the short names callers use.
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class PendingTask {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Object getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public PendingTask addSuccessListener(Executor executor, o3.e_2 listener) {
        whenDone(executor, () -> {
            if (exception == null) {
                listener.c(result);
            }
        });
        return this;
    }

    public PendingTask addFailureListener(Executor executor, o3.d_2 listener) {
        whenDone(executor, () -> {
            if (exception != null) {
                listener.D(exception);
            }
        });
        return this;
    }

    /** Settles the task once; returns false when it was already settled. */
    boolean settle(Object value, Exception failure) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = failure;
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : run) {
            r.run();
        }
        return true;
    }

    private void whenDone(Executor executor, Runnable call) {
        Runnable onExecutor = () -> executor.execute(call);
        synchronized (this) {
            if (!complete) {
                waiting.add(onExecutor);
                return;
            }
        }
        onExecutor.run();
    }
}
