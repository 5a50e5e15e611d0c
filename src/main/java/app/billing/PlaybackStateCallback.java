/*
 * Callback for playback updates (frame flags, current and maximum video size and bitrate,
 * rotation, variant count) and for errors.
 */
package app.billing;

public interface PlaybackStateCallback {
  void onPlaybackUpdate(
      boolean firstFrameRendered,
      boolean seamless,
      int width,
      int height,
      int bitrate,
      int rotationDegrees,
      int maxWidth,
      int maxHeight,
      int maxBitrate,
      int variantCount);

  void onError(Throwable error, boolean fatal);
}
