/*
 * Runnable that captures a player, a generation, the position before the seek and whether playback
 * was running. When run, it passes them unchanged to the controller's recoverAfterError, together
 * with a new TimeoutException.
 */
package app.billing;

import androidx.media3.exoplayer.ExoPlayer;
import java.util.concurrent.TimeoutException;

/**
 * Restores the original position when a decoder restart did not verify the target in time.
 */
public final class RestartSeekRestoreTask implements Runnable {
    public final AbstractPlayerController controller;
    public final ExoPlayer player;
    /**
     * The generation is forwarded as is, and recoverAfterError decides whether it still applies.
     */
    public final long generation;
    public final long originalPositionMs;
    public final boolean wasPlaying;

    public RestartSeekRestoreTask(AbstractPlayerController controller, ExoPlayer player, long generation,
            long originalPositionMs, boolean wasPlaying) {
        this.controller = controller;
        this.player = player;
        this.generation = generation;
        this.originalPositionMs = originalPositionMs;
        this.wasPlaying = wasPlaying;
    }

    @Override
    public void run() {
        controller.recoverAfterError(generation,
                new TimeoutException("Restart seek did not reach its target after a decoder restart"),
                player, originalPositionMs, wasPlaying);
    }
}
