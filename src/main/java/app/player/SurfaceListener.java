/*
 * Relays video sink callbacks to a VideoHost. Rendering the first frame posts a
 * SurfaceRenderedEvent through the host's dispatcher handler and marks the host; disabling updates
 * dropped counters; stream end wakes the host's wakeup listener. Size changes are ignored.
 */
package app.player;

import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

import app.engine.WakeupListener;
import app.media.VideoSize;

public final class SurfaceListener implements VideoSinkListener {
    public final VideoHost renderer;

    public SurfaceListener(VideoHost videoHost) {
        this.renderer = videoHost;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public final void onRenderedFirstFrame() {
        VideoHost videoHost;
        Surface surface = (videoHost = this.renderer).outputSurface;
        if (surface != null) {
            VideoEventDispatcher dispatcher = videoHost.eventDispatcher;
            Handler handler = dispatcher.handler;

            // Without a handler no event is posted, but the first-frame flag is still set whenever
            // an output surface exists.
            if (handler != null) {
                handler.post(new SurfaceRenderedEvent(dispatcher, surface, SystemClock.elapsedRealtime(), 0));
            }

            videoHost.renderedFirstFrame = true;
        }
    }

    @Override
    public final void onDisabled() {
        VideoHost videoHost = this.renderer;
        // Counters change only while an output surface is attached; the call passes 0 and 1.
        if (videoHost.outputSurface != null) {
            videoHost.updateDroppedCounters(0, 1);
        }
    }

    @Override
    public final void onStreamFinished() {
        WakeupListener wakeupListener = this.renderer.wakeupListener;
        // The wakeup listener is optional, and with none set, stream end has no effect here.
        if (wakeupListener != null) {
            wakeupListener.onWakeup();
        }
    }
}
