// Stand-in for Play services' TaskExecutors under its short name: a = MAIN_THREAD.
package o3;

import java.util.concurrent.Executor;

public final class j_2 {
    public static final Executor a = tasks.TaskThreads.MAIN;

    private j_2() {
    }
}
