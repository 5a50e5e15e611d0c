package app.billing;

import androidx.media3.exoplayer.ExoPlayer;

import app.bridge.TypedDelegate;

/**
 * A pending waitForFirstFrame: the player it waits on, the first-frame count it must pass, and the
 * delegate that answers Dart.
 */
public final class FirstFrameWait {
    public final ExoPlayer player;
    public final long framesAtStart;
    public final boolean restart;
    public final long startNanos;
    public final TypedDelegate delegate;
    public Runnable timeout;

    public FirstFrameWait(ExoPlayer player, long framesAtStart, boolean restart, long startNanos,
            TypedDelegate delegate) {
        this.player = player;
        this.framesAtStart = framesAtStart;
        this.restart = restart;
        this.startNanos = startNanos;
        this.delegate = delegate;
    }
}
