// Stands in for the tasks library's direct executor: runs each task at once on the calling thread.
package z3;

import java.util.concurrent.Executor;

public enum r_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
