/*
 * Runs heartbeat work on a supplied executor through HeartbeatTask, but only while the device user
 * is unlocked. The backing store is built lazily from the context and sender id on first use.
 * Reading returns a Task with the encoded payload, or a Task completed with an empty string while
 * locked. Storing does nothing when there are no tags or the user is locked.
 */
package app.messaging;

import components.LazyValue;

import core.StoreSupplier;

import inject.ValueProvider;

import com.google.android.gms.tasks.Tasks;

import com.google.android.gms.tasks.Task;

import android.content.Context;
import android.os.UserManager;

import java.util.Set;
import java.util.concurrent.Executor;

public final class HeartbeatController implements HeartbeatSource, Storable {

    public final LazyValue storage;
    public final Set tags;
    public final Executor executor;
    public final ValueProvider provider;
    public final Context context;

    public HeartbeatController(Context context, String senderId, Set tags, ValueProvider provider, Executor executor) {
        LazyValue storage = new LazyValue(new StoreSupplier(context, senderId));
        this.storage = storage;
        this.tags = tags;
        this.executor = executor;
        this.provider = provider;
        this.context = context;
    }

    public final Task getHeartbeatsPayload() {
        if (!context.getSystemService(UserManager.class).isUserUnlocked()) {
            return Tasks.forResult("");
        }
        HeartbeatTask task = new HeartbeatTask(this, 0);
        return Tasks.call(executor, task);
    }

    /**
     * The Task made by Tasks.call is dropped, so callers cannot observe whether the write
     * completed or failed.
     */
    public final void storeHeartbeat() {
        if (tags.size() <= 0) {
            Tasks.forResult(null);
            return;
        }
        if (!context.getSystemService(UserManager.class).isUserUnlocked()) {
            Tasks.forResult(null);
            return;
        }
        HeartbeatTask task = new HeartbeatTask(this, 1);
        Tasks.call(executor, task);
    }
}
