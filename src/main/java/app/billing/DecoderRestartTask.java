/*
 * When posted, restarts the decoder at a target position, but only if the controller still holds
 * the same player and seek generation the task was created for. It stops, seeks, prepares and
 * restores play-when-ready in that order. It then records the restore task as the pending restart
 * timeout and posts it 5 seconds later.
 */
package app.billing;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Decoder-restart fallback of a restart seek: stops, seeks, prepares again and arms the restore
 * task in case the restarted decoder never lands on the target.
 */
public final class DecoderRestartTask implements Runnable {
    public final AbstractPlayerController controller;
    public final ExoPlayer player;
    public final long generation;
    public final long targetMs;
    public final boolean wasPlaying;
    public final RestartSeekRestoreTask restore;
    public final long originalPositionMs;

    public DecoderRestartTask(AbstractPlayerController controller, ExoPlayer player, long generation,
            long targetMs, boolean wasPlaying, RestartSeekRestoreTask restore, long originalPositionMs) {
        this.controller = controller;
        this.player = player;
        this.generation = generation;
        this.targetMs = targetMs;
        this.wasPlaying = wasPlaying;
        this.restore = restore;
        this.originalPositionMs = originalPositionMs;
    }

    @Override
    public void run() {
        // A stale task returns without touching the player.
        if (player != controller.player || generation != controller.seekVerifier.generation) {
            return;
        }
        try {
            player.stop();
            player.seekTo(targetMs);
            player.prepare();
            controller.prepareIssued = true;
            player.setPlayWhenReady(wasPlaying);
            controller.restartSeekTimeout = restore;
            controller.mainHandler.postDelayed(restore, 5_000L);
        } catch (Throwable error) {
            // Any throw goes to recoverAfterError with the position from before the seek and the
            // earlier play state.
            controller.recoverAfterError(generation, error, player, originalPositionMs, wasPlaying);
        }
    }
}
