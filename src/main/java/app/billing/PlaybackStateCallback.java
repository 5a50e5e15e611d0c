package app.billing;

public interface PlaybackStateCallback {
  /**
   * Fields a caller does not know are passed as 0, as FirstFrameListener does.
   */
  void onPlaybackUpdate(
      boolean isPlaying,
      boolean isBuffering,
      int errorCode,
      int videoWidth,
      int videoHeight,
      int renderedFrames,
      int droppedFrames,
      int bitrateBps,
      int mediaSource,
      int downloadSpeedKbps);

  void onError(Throwable error, boolean fatal);
}
