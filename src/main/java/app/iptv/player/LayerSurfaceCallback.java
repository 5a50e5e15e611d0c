/*
 * Tracks whether a video layer's surface exists. When the surface is created, it runs the one
 * deferred action queued on the layer, if there is one.
 */
package app.iptv.player;

import android.view.SurfaceHolder;

/**
 * Marks a layer's surface ready and runs the action that runWhenSurfaceReady stored.
 */
public final class LayerSurfaceCallback implements SurfaceHolder.Callback {
    public final int kind;
    public final VideoLayer layer;

    public LayerSurfaceCallback(int kind, VideoLayer layer) {
        this.kind = kind;
        this.layer = layer;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        layer.surfaceReady = true;
        // The slot is cleared before the action runs, so the action fires only once, and a new
        // action it queues is not wiped out afterwards.
        Runnable action = layer.pendingSurfaceAction;
        layer.pendingSurfaceAction = null;
        if (action != null) {
            action.run();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag drops here, so an action stored while the surface is gone waits for the
        // next surfaceCreated.
        layer.surfaceReady = false;
    }
}
