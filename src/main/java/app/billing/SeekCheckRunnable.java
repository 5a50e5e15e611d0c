package app.billing;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.concurrent.atomic.AtomicBoolean;


/**
 * A delayed seek-target check: reports a miss when a fallback is available, otherwise restarts the
 * decoder once.
 */
public final class SeekCheckRunnable implements Runnable {
  /**
   * The fields hold the values captured when the check was scheduled; run() compares player and
   * generation against the owner's current state.
   */
  public final AbstractPlayerController owner;
  public final ExoPlayer player;
  public final long generation;
  public final boolean fallbackAvailable;
  public final long targetPositionMs;
  public final long originalPositionMs;
  public final boolean wasPlaying;
  public final AtomicBoolean decoderRestarted;
  public final DecoderRestartTask decoderRestart;

  public SeekCheckRunnable(
      AbstractPlayerController owner,
      ExoPlayer player,
      long generation,
      boolean fallbackAvailable,
      long targetPositionMs,
      long originalPositionMs,
      boolean wasPlaying,
      AtomicBoolean decoderRestarted,
      DecoderRestartTask decoderRestart) {
    this.owner = owner;
    this.player = player;
    this.generation = generation;
    this.fallbackAvailable = fallbackAvailable;
    this.targetPositionMs = targetPositionMs;
    this.originalPositionMs = originalPositionMs;
    this.wasPlaying = wasPlaying;
    this.decoderRestarted = decoderRestarted;
    this.decoderRestart = decoderRestart;
  }

  @Override
  public void run() {
    // A replaced player or a changed seekVerifier.generation means this check belongs to an older
    // seek, so it does nothing.
    if (player != owner.player
        || generation != owner.seekVerifier.generation) {
      return;
    }
    // Negative positions are clamped to 0.
    long actualMs = Math.max(0L, ((ExoPlayer) player).getCurrentPosition());
    // With a fallback available every firing reports a miss. Otherwise the shared guard lets only
    // the first holder to flip it restart the decoder.
    if (fallbackAvailable) {
      owner.onSeekTargetMissed(
          generation, targetPositionMs, actualMs, player, originalPositionMs, wasPlaying, true);
    } else if (decoderRestarted.compareAndSet(false, true)) {
      decoderRestart.run();
    }
  }
}
