package app.billing;

/**
 * Decoder-restart fallback of a restart seek: stops, seeks, prepares again and arms the restore
 * task in case the restarted decoder never lands on the target.
 */
public final class DecoderRestartTask implements Runnable {
    public final AbstractPlayerController controller;
    public final u0.t_2 player;
    public final long generation;
    public final long targetMs;
    public final boolean wasPlaying;
    public final RestartSeekRestoreTask restore;
    public final long originalPositionMs;

    public DecoderRestartTask(AbstractPlayerController controller, u0.t_2 player, long generation,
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
        if (player != controller.player || generation != controller.seekVerifier.generation) {
            return;
        }
        try {
            player.stop();
            player.y0(5, targetMs);
            player.c();
            controller.prepareIssued = true;
            player.i(wasPlaying);
            controller.restartSeekTimeout = restore;
            controller.mainHandler.postDelayed(restore, 5_000L);
        } catch (Throwable error) {
            controller.recoverAfterError(generation, error, player, originalPositionMs, wasPlaying);
        }
    }
}
