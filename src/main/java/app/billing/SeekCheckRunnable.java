package app.billing;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.concurrent.atomic.AtomicBoolean;


/**
 * A delayed seek-target check: reports a miss when restarting, otherwise runs the fallback once.
 */
public final class SeekCheckRunnable implements Runnable {
  /**
   * The fields hold the values captured when the check was scheduled; run() compares player and
   * targetMs against the owner's current state.
   */
  public final AbstractPlayerController owner;
  public final ExoPlayer player;
  public final long targetMs;
  public final boolean restart;
  public final long startMs;
  public final long durationMs;
  public final boolean retryOnMiss;
  public final AtomicBoolean fallbackGuard;
  public final ResultSink fallback;

  public SeekCheckRunnable(
      AbstractPlayerController owner,
      ExoPlayer player,
      long targetMs,
      boolean restart,
      long startMs,
      long durationMs,
      boolean retryOnMiss,
      AtomicBoolean fallbackGuard,
      ResultSink fallback) {
    this.owner = owner;
    this.player = player;
    this.targetMs = targetMs;
    this.restart = restart;
    this.startMs = startMs;
    this.durationMs = durationMs;
    this.retryOnMiss = retryOnMiss;
    this.fallbackGuard = fallbackGuard;
    this.fallback = fallback;
  }

  @Override
  public void run() {
    // A replaced player or a changed seekVerifier.generation means this check belongs to an older
    // seek, so it does nothing.
    if (player != owner.player
        || targetMs != owner.seekVerifier.generation) {
      return;
    }
    // Negative positions are clamped to 0.
    long actualMs = Math.max(0L, ((ExoPlayer) player).getCurrentPosition());
    // Restart mode reports a miss on every firing. Otherwise the shared guard lets only the first
    // holder to flip it run the fallback.
    if (restart) {
      owner.onSeekTargetMissed(
          targetMs, startMs, actualMs, player, durationMs, retryOnMiss, true);
    } else if (fallbackGuard.compareAndSet(false, true)) {
      fallback.run();
    }
  }
}
