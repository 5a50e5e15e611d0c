// Stand-in for Play services' Tasks: already-settled tasks, and (as common.TaskCalls) a task settled by a call on an executor.
package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class TaskUtil {
    private TaskUtil() {
    }

    public static o3.n_2 forResult(Object value) {
        CompletionSource source = new CompletionSource();
        source.setResult(value);
        return source.task;
    }

    public static o3.n_2 forException(Exception failure) {
        CompletionSource source = new CompletionSource();
        source.setException(failure);
        return source.task;
    }

    public static TaskResult callAsync(Executor executor, Callable call) {
        return common.TaskCalls.call(executor, call);
    }
}
