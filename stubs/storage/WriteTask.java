// Stand-in for Firebase's heartbeat-storage write of one value (run through concurrency.TaskAwaiter).
package storage;

import java.util.concurrent.Callable;

public final class WriteTask implements Callable {
    private final LocalStore store;
    private final MetadataKey key;
    private final Object value;

    public WriteTask(LocalStore store, MetadataKey key, Object value, Object continuation) {
        this.store = store;
        this.key = key;
        this.value = value;
    }

    @Override
    public Object call() {
        store.write(key, value);
        return null;
    }
}
