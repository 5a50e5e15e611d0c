// Stand-in for Firebase's heartbeat-storage read: every stored entry (run through concurrency.TaskAwaiter).
package storage;

import java.util.concurrent.Callable;

public final class ReadAllTask implements Callable {
    private final LocalStore store;

    public ReadAllTask(LocalStore store, Object continuation) {
        this.store = store;
    }

    @Override
    public Object call() {
        return store.readAll();
    }
}
