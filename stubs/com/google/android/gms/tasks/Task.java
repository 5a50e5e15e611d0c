// Stand-in for Play services' com.google.android.gms.tasks.Task: a result or a failure, once, with
// listeners run on their executors.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A task here ends only with a result or an exception; Play services tasks can also be canceled,
 * which makes isSuccessful false.
 */
public class Task {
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
            // A failed task throws a plain RuntimeException that wraps the cause here, where Play
            // services throws its RuntimeExecutionException, a subclass of RuntimeException.
            throw new RuntimeException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task addOnSuccessListener(Executor executor, OnSuccessListener listener) {
        whenDone(executor, () -> {
            if (exception == null) {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    public Task addOnFailureListener(Executor executor, OnFailureListener listener) {
        whenDone(executor, () -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
        return this;
    }

    /** Failure listeners added without an executor run on the main thread. */
    public Task addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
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
