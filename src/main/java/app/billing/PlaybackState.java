package app.billing;

/**
 * Pigeon PlatformPlaybackState, sent to Dart in a PlaybackStateEvent.
 */
public enum PlaybackState {
    IDLE,
    BUFFERING,
    READY,
    ENDED,
    UNKNOWN
}
