// Stand-in for Play services' TaskExecutors: MAIN runs listeners on the main thread.
package tasks;

import executors.MainExecutor;

public final class TaskThreads {
    public static final MainExecutor MAIN = new MainExecutor();

    private TaskThreads() {
    }
}
