/*
 * Feeds video frames through a ResultSink timeline and a HashCombiner that holds speed, output
 * surface, readiness and frame pacing state. On the input side, registerInputFormat records size
 * and stream offset changes keyed by the next input timestamp, and queueInputFrame appends a frame
 * and its timestamp, then schedules a task on the executor. On the output side, render advances
 * the timeline, and isEnded compares the last rendered timestamp with the end set by onStreamEnd.
 * flush empties queued timestamps and frames but keeps the newest pending size and offset change.
 * Several interface operations throw UnsupportedOperationException.
 */
package app.player;

import android.view.Surface;

import com.google.android.gms.internal.play_billing.o0_2;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.Executor;

import app.collection.LongRingQueue;
import app.common.Clock;
import app.common.SurfaceSize;
import app.engine.RenderException;
import app.exec.TaskExecutor;
import app.media.TrackFormat;
import app.media.TrackFormatBuilder;
import app.media.VideoSize;
import app.support.TaskRunnable;
import app.surface.TimedValueQueue;

public final class VideoRenderer implements PlayerSession {

    /**
     * Shares the clock passed to the constructor; playback speed, surface, frame rate, readiness
     * and the throttler are all set on it.
     */
    public final HashCombiner renderer;
    public final RenderTimer timer;
    public final ResultSink timeline;
    /**
     * Frames are added in queueInputFrame and cleared only by flush.
     */
    public final ArrayDeque pendingFrames;
    public TrackFormat format;
    public long lastTimestampUs;
    public VideoSinkListener listener;
    public Executor executor;
    public StreamListener sinkCallback;
    public Surface surface;

    public VideoRenderer(HashCombiner renderer, RenderTimer timer, Clock clock) {
        this.renderer = renderer;
        this.timer = timer;
        renderer.clock = clock;
        this.timeline = new ResultSink(new FrameSinkHolder(0, this), renderer, timer);
        this.pendingFrames = new ArrayDeque();
        TrackFormatBuilder builder = new TrackFormatBuilder();
        this.format = new TrackFormat(builder);
        // Long.MIN_VALUE plus one marks an unset timestamp here; it differs from Long.MIN_VALUE,
        // which onStreamEnd uses.
        this.lastTimestampUs = -9223372036854775807L;
        this.listener = VideoSinkListener.NONE;
        // Replaced in setOutputListener; queueInputFrame schedules its follow-up task through
        // whichever executor is current.
        this.executor = new TaskExecutor(1);
        this.sinkCallback = new DefaultStreamListener();
    }

    @Override
    public final void setPlaybackSpeed(float speed) {
        this.renderer.setPlaybackSpeed(speed);
    }

    @Override
    public final boolean isEnded() {
        ResultSink timeline = this.timeline;
        long endUs = timeline.endTimestampUs;
        // Ended only after onStreamEnd has set an end timestamp and rendering has reached exactly
        // that timestamp.
        return endUs != -9223372036854775807L && timeline.lastRenderedUs == endUs;
    }

    @Override
    public final void clearSurface() {
        this.surface = null;
        this.renderer.setOutputSurface(null);
    }

    @Override
    public final Surface getSurface() {
        Surface surface = this.surface;
        // Throws NullPointerException if no surface is set, so setSurface must come first.
        surface.getClass();
        return surface;
    }

    @Override
    public final void setSurface(Surface surface, SurfaceSize size) {
        this.surface = surface;
        this.renderer.setOutputSurface(surface);
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final boolean queueInputFrame(long lastTimestampUs, FrameInfo frame) {
        this.pendingFrames.add(frame);
        ResultSink timeline = this.timeline;
        LongRingQueue queue = timeline.timestamps;
        int size = queue.size;
        long[] data = (long[]) queue.data;
        // When the ring is full it doubles; the mask arithmetic needs the capacity to stay a power
        // of two. Example: capacity 4, head 2, size 4 copies slots 2 and 3 to positions 0 and 1,
        // then slots 0 and 1 to positions 2 and 3, and sets head 0, tail 3 and mask 7.
        if (size == data.length) {
            int newCapacity = data.length << 1;
            // Doubling past the int range gives a negative number, which is rejected.
            if (newCapacity < 0) {
                throw new IllegalStateException();
            }
            long[] grown = new long[newCapacity];
            int length = data.length;
            int head = queue.head;
            int headLength = length - head;
            System.arraycopy(data, head, grown, 0, headLength);
            System.arraycopy((long[]) queue.data, 0, grown, headLength, head);
            queue.head = 0;
            queue.tail = queue.size - 1;
            queue.data = grown;
            queue.mask = newCapacity - 1;
        }
        // The tail advances with wrap-around before the timestamp is written; in the example above
        // it moves from 3 to 4.
        int tail = queue.tail = queue.tail + 1 & queue.mask;
        ((long[]) queue.data)[tail] = lastTimestampUs;
        queue.size++;
        timeline.latestInputUs = lastTimestampUs;
        // A new input frame cancels any earlier end-of-stream mark, so isEnded stays false until
        // onStreamEnd runs again.
        timeline.endTimestampUs = -9223372036854775807L;
        this.executor.execute(new TaskRunnable(16, this));
        return true;
    }

    @Override
    public final void flush(boolean resetPosition) {
        // Only a position reset clears release and joining times; firstFrameState is capped at 1,
        // so a higher state drops back to 1 and 0 stays 0.
        if (resetPosition) {
            HashCombiner renderer = this.renderer;
            renderer.throttler.reset();
            renderer.lastReleaseTimeUs = -9223372036854775807L;
            renderer.initialPositionUs = -9223372036854775807L;
            renderer.firstFrameState = Math.min(renderer.firstFrameState, 1);
            renderer.joiningDeadlineMs = -9223372036854775807L;
        }
        this.timer.reset();
        ResultSink timeline = this.timeline;
        TimedValueQueue sizeChanges = timeline.sizeChanges;
        LongRingQueue queue = timeline.timestamps;
        boolean flag = false;
        queue.head = 0;
        queue.tail = -1;
        queue.size = 0;
        timeline.latestInputUs = -9223372036854775807L;
        timeline.lastRenderedUs = -9223372036854775807L;
        timeline.endTimestampUs = -9223372036854775807L;
        TimedValueQueue offsetChanges = timeline.offsetChanges;
        // Pending offset changes collapse to the newest, which takes effect at once. Example:
        // queued offsets A then B leave streamOffsetUs equal to B and the queue empty.
        if (offsetChanges.size() > 0) {
            o0_2.k(offsetChanges.size() > 0);
            while (offsetChanges.size() > 1) {
                offsetChanges.pollFirst();
            }
            Object latest = offsetChanges.pollFirst();
            latest.getClass();
            timeline.streamOffsetUs = (Long) latest;
        }
        // Pending size changes collapse to the newest, which is re-queued at time 0 so it applies
        // to the next frame after the flush.
        if (sizeChanges.size() > 0) {
            o0_2.k(sizeChanges.size() > 0 ? true : flag);
            while (sizeChanges.size() > 1) {
                sizeChanges.pollFirst();
            }
            Object latest = sizeChanges.pollFirst();
            latest.getClass();
            sizeChanges.add(0L, (VideoSize) latest);
        }
        this.pendingFrames.clear();
    }

    @Override
    public final boolean isInputSupported(TrackFormat format) {
        return true;
    }

    @Override
    public final void setCodecs(List list) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void stopRendering() {
        this.timer.reset();
        HashCombiner renderer = this.renderer;
        renderer.started = false;
        renderer.joiningDeadlineMs = -9223372036854775807L;
        FrameThrottler throttler = renderer.throttler;
        // Stopping the throttler unregisters its display listener, if one exists, before it
        // recomputes its state.
        throttler.started = false;
        RefreshRateListener displayListener = throttler.displayListener;
        if (displayListener != null) {
            displayListener.unregister();
        }
        throttler.updateState();
    }

    @Override
    public final void setStreamListener(StreamListener listener) {
        this.sinkCallback = listener;
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) throws PendingSeek {
        try {
            this.timeline.render(positionUs, elapsedRealtimeUs);
        } catch (RenderException e) {
            // Render failures are rethrown as PendingSeek carrying the current input format.
            throw new PendingSeek(e, this.format);
        }
    }

    @Override
    public final void setRenderEnabled(boolean enabled) {
        this.renderer.setEnabled(enabled);
    }

    @Override
    public final boolean drainOutput(boolean rendererReady) {
        return this.renderer.isReady(rendererReady);
    }

    @Override
    public final void release() {
    }

    @Override
    public final void reset() {
        this.timer.reset();
        this.renderer.start();
    }

    @Override
    public final void signalEndOfStream() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void registerInputFormat(TrackFormat format, long offsetUs, int changeType, List list) {
        o0_2.w(list.isEmpty());
        int width = format.width;
        int height = format.height;
        TrackFormat current = this.format;
        int currentWidth = current.width;
        ResultSink timeline = this.timeline;
        // A size change is keyed at one past the latest input timestamp, or at 0 when none is
        // queued. Example: latest input 5000 queues the new size at 5001.
        if(width != currentWidth || height != current.height) {
            TimedValueQueue sizeChanges = timeline.sizeChanges;
            long latestInputUs = timeline.latestInputUs;
            sizeChanges.add(latestInputUs == -9223372036854775807L ? 0L : latestInputUs + 1L, new VideoSize(width, height));
        }
        float pixelRatio = format.pixelRatio;
        // A change in the format's pixelRatio field is passed to setFrameRate.
        if (pixelRatio != this.format.pixelRatio) {
            this.renderer.setFrameRate(pixelRatio);
        }
        this.format = format;

        // With no timestamps queued, a new offset applies at once and the frame control is told of
        // the stream change. Otherwise it is queued one past the latest input, or at
        // Long.MIN_VALUE divided by two when none is set.
        if (offsetUs != this.lastTimestampUs) {
            if (timeline.timestamps.size == 0) {
                timeline.frameControl.onStreamChanged(changeType);
                timeline.streamOffsetUs = offsetUs;
            } else {
                TimedValueQueue offsetChanges = timeline.offsetChanges;
                long latestInputUs = timeline.latestInputUs;
                offsetChanges.add(latestInputUs == -9223372036854775807L ? -4611686018427387904L : latestInputUs + 1L, Long.valueOf(offsetUs));
            }
            this.lastTimestampUs = offsetUs;
        }
    }

    @Override
    public final void setStartPosition(long positionUs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setOutputListener(SurfaceListener listener) {
        this.listener = listener;
        // Also switches the executor used for queueInputFrame's follow-up task.
        this.executor = z3.r_2.INSTANCE;
    }

    @Override
    public final void onStreamEnd() {
        ResultSink timeline = this.timeline;
        // With no input ever queued, both timestamps become Long.MIN_VALUE, so the end timestamp
        // matches the last rendered one and isEnded returns true at once.
        if (timeline.latestInputUs == -9223372036854775807L) {
            timeline.latestInputUs = Long.MIN_VALUE;
            timeline.lastRenderedUs = Long.MIN_VALUE;
        }
        timeline.endTimestampUs = timeline.latestInputUs;
    }

    @Override
    public final void onStarted() {
        HashCombiner renderer = this.renderer;
        // Only moves the first-frame state from 0 to 1; any later state is left alone.
        if (renderer.firstFrameState == 0) {
            renderer.firstFrameState = 1;
        }
    }

    @Override
    public final void setSyncMode(int mode) {
        FrameThrottler throttler = this.renderer.throttler;
        // Setting the same mode again does nothing; a real change forces a throttler update.
        if (throttler.syncMode == mode) {
            return;
        }
        throttler.syncMode = mode;
        throttler.update(true);
    }
}
