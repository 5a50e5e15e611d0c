// Stand-in for Play services' Tasks: already-settled tasks, and a task settled by a call on an executor.
package com.google.android.gms.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Tasks {
    private Tasks() {
    }

    public static Task forResult(Object value) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.setResult(value);
        return source.getTask();
    }

    public static Task forException(Exception failure) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.setException(failure);
        return source.getTask();
    }

    /**
     * Unlike Play services, a null callable here fails the task instead of throwing at once.
     */
    public static Task call(Executor executor, Callable callable) {
        TaskCompletionSource source = new TaskCompletionSource();
        executor.execute(() -> {
            try {
                source.setResult(callable.call());
            } catch (Exception error) {
                source.setException(error);
            }
        });
        return source.getTask();
    }
}
