package app.playback2;

import android.os.Handler;
import android.os.Looper;

import player.DelayedStatusRunnable;

/**
 * Owns a scheduled task and a generation counter, so a deferred task that no
 * longer matches the current state can be cancelled before it runs.
 */
public final class PendingTaskScheduler {

    public final Handler handler =
            new Handler(Looper.getMainLooper());

    public long generation = 0L;
    public DelayedStatusRunnable pendingTask;

    /**
     * Invalidates any task still scheduled and cancels its callback.
     */
    public final void cancelPending() {
        // Bumped before removing the callback: removeCallbacks only drops a post that has not
        // started, so a task already running must find the generation changed.
        generation += 1L;
        DelayedStatusRunnable pending = pendingTask;
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        pendingTask = null;
    }
}
