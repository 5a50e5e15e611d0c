// Stands in for Play services' Tasks.call: runs a Callable on an executor and settles a task.
package common;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import tasks.CompletionSource;
import tasks.TaskResult;

public final class TaskCalls {
    private TaskCalls() {
    }

    public static TaskResult call(Executor executor, Callable callable) {
        CompletionSource source = new CompletionSource();
        executor.execute(() -> {
            try {
                source.setResult(callable.call());
            } catch (Exception error) {
                source.setException(error);
            }
        });
        return source.task;
    }
}
