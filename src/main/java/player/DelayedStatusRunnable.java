package player;

import app.playback2.PendingTaskScheduler;

import com.elmelix.app.MainActivity;

import kotlin.jvm.functions.Function0;

/**
 * A delayed Cast Connect task that acts only while its generation is still current. Kind 1 runs a
 * PendingTaskScheduler's task, kind 2 finishes a receiver stop that Flutter did not confirm, kind 3
 * fails a live load that playback never confirmed.
 */
public final class DelayedStatusRunnable implements Runnable {
    public final Object owner;
    public final long generation;
    public final Object payload;
    public final int kind;

    public DelayedStatusRunnable(Object owner, long generation, Object payload, int kind) {
        this.owner = owner;
        this.generation = generation;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                PendingTaskScheduler scheduler = (PendingTaskScheduler) owner;
                if (scheduler.generation != generation) {
                    return;
                }
                scheduler.pendingTask = null;
                ((Function0) payload).invoke();
                return;
            }
            case 2:
                ((MainActivity) owner).finishReceiverStop(generation, (String) payload);
                return;
            default: {
                MainActivity activity = (MainActivity) owner;
                if (activity.receiverLoadGeneration == generation && activity.pendingLoad == payload) {
                    activity.failPendingLoad("receiver_load_timeout", "This TV did not confirm playback in time.", true);
                }
                return;
            }
        }
    }
}
