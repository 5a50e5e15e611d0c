/*
 * Deferred task that asks VideoPlayerPlugin to reattach the VOD surface for one id; negative ids
 * are skipped, and run always returns Unit.
 */
package app.playback2;

import app.billing.VideoPlayerPlugin;
import kotlin.Unit;
import app.functions.Task;

public final class SurfaceReattachTask implements Task {
    public final long targetId;

    public SurfaceReattachTask(long id) {
        this.targetId = id;
    }

    @Override
    public final Object run() {
        long id = this.targetId;
        if (id >= 0) {
            VideoPlayerPlugin.reattachVodSurface(id);
        }
        return Unit.INSTANCE;
    }
}
