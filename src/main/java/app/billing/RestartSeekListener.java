package app.billing;

import androidx.media3.common.PlaybackException;
import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.seek.SeekRequest;
import androidx.media3.common.Player.Listener;

/**
 * Verifies where a restart seek landed and then applies, retries or restarts the decoder.
 */
public final class RestartSeekListener implements Listener {
  public final AbstractPlayerController owner;
  public final ExoPlayer player;
  public final long generation;
  public final long requestedMs;
  public final long originalPositionMs;
  public final boolean fallbackAvailable;
  public final boolean wasPlaying;
  public final AtomicBoolean decoderRestarted;
  public final SeekCheckRunnable timeoutCheck;
  public final DecoderRestartTask decoderRestart;

  public RestartSeekListener(
      AbstractPlayerController owner,
      ExoPlayer player,
      long generation,
      long requestedMs,
      long originalPositionMs,
      boolean fallbackAvailable,
      boolean wasPlaying,
      AtomicBoolean decoderRestarted,
      SeekCheckRunnable timeoutCheck,
      DecoderRestartTask decoderRestart) {
    this.owner = owner;
    this.player = player;
    this.generation = generation;
    this.requestedMs = requestedMs;
    this.originalPositionMs = originalPositionMs;
    this.fallbackAvailable = fallbackAvailable;
    this.wasPlaying = wasPlaying;
    this.decoderRestarted = decoderRestarted;
    this.timeoutCheck = timeoutCheck;
    this.decoderRestart = decoderRestart;
  }

  @Override
  public void onRenderedFirstFrame() {
    // Seek results for a replaced player or an older generation are ignored.
    if (player != owner.player
        || generation != owner.seekVerifier.generation) {
      return;
    }
    long actualMs = Math.max(0L, ((ExoPlayer) player).getCurrentPosition());
    long requestedSafeMs = Math.max(0L, requestedMs);
    long actualSafeMs = Math.max(0L, actualMs);
    // Negative inputs are clamped to 0 before the bounds below. With requested 60000 and start
    // 10000, actual must exceed 2000, reach at least 10250, and lie in 58000..62000.
    long startSafeMs = Math.max(0L, originalPositionMs);
    // The landing position counts only if it did not fall back to the stream start, moved away
    // from the seek start in the requested direction, and lies within 2s of the request
    // (the upper bound saturates instead of overflowing).
    if (!((requestedSafeMs < 30000L || actualSafeMs > 2000L)
        && (requestedSafeMs <= startSafeMs || actualSafeMs >= startSafeMs + 250L)
        && (requestedSafeMs >= startSafeMs
        || actualSafeMs <= Math.max(0L, startSafeMs - 250L))
        && actualSafeMs >= Math.max(0L, requestedSafeMs - 2000L)
        && actualSafeMs <= (requestedSafeMs > 9223372036854773807L
        ? Long.MAX_VALUE
        : requestedSafeMs + 2000L))) {
      // With a fallback available a miss is reported with the last flag true. Otherwise only the
      // first miss restarts the decoder, and later misses are reported with false.
      if (fallbackAvailable) {
        owner.onSeekTargetMissed(
            generation, requestedMs, actualMs, player, originalPositionMs, wasPlaying, true);
      } else if (decoderRestarted.compareAndSet(false, true)) {
        Log.w(
            "IptvPlayerLifecycle",
            "Direct restart-seek target miss requestedMs="
                + requestedMs
                + " actualMs="
                + actualMs
                + "; restarting decoder");
        // The pending delayed check is cancelled so it cannot also act on this miss.
        owner.mainHandler.removeCallbacks(timeoutCheck);
        decoderRestart.run();
      } else {
        owner.onSeekTargetMissed(
            generation, requestedMs, actualMs, player, originalPositionMs, wasPlaying, false);
      }
      return;
    }
    // Even a good landing is reported only while this generation is still current.
    if (!owner.seekVerifier.matches(generation)) {
      return;
    }
    // The callback is read before cancelRestartSeek runs. The success map then reports both the
    // requested and the actual position.
    SeekRequest callback = owner.restartSeekResult;
    owner.cancelRestartSeek(false, null);
    if (callback != null) {
      Map<String, Object> result = new LinkedHashMap<>();
      result.put("status", "applied");
      result.put("applied", true);
      result.put("requestedPositionMs", callback.positionMs);
      result.put("actualPositionMs", actualMs);
      callback.handler.success(result);
    }
  }

  @Override
  public void onPlayerError(PlaybackException error) {
    if (player != owner.player
        || generation != owner.seekVerifier.generation) {
      return;
    }
    // With a fallback available, errors count as a target miss. Otherwise the owner's error recovery handles
    // them.
    if (fallbackAvailable) {
      long actualMs = Math.max(0L, ((ExoPlayer) player).getCurrentPosition());
      owner.onSeekTargetMissed(
          generation, requestedMs, actualMs, player, originalPositionMs, wasPlaying, true);
    } else {
      owner.recoverAfterError(generation, error, player, originalPositionMs, wasPlaying);
    }
  }
}
