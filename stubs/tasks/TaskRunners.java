// Stand-in for Play services' task executors: DEFAULT runs calls on a background thread.
package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskRunners {
    public static final Executor DEFAULT = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "task-runner");
        thread.setDaemon(true);
        return thread;
    });

    private TaskRunners() {
    }
}
