// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/VideoRenderer.java
package app.player;

public interface PlayerSession {
    default void clearSurface() { }
    default boolean drainOutput(boolean a0) { return false; }
    default void flush(boolean a0) { }
    default android.view.Surface getSurface() { return null; }
    default boolean isEnded() { return false; }
    default boolean isInitialized() { return false; }
    default boolean isInputSupported(app.media.TrackFormat a0) { return false; }
    default void onStarted() { }
    default void onStreamEnd() { }
    default boolean queueInputFrame(long a0, app.player.FrameInfo a1) { return false; }
    default void registerInputFormat(app.media.TrackFormat a0, long a1, int a2, java.util.List a3) { }
    default void release() { }
    default void render(long a0, long a1) throws app.player.PendingSeek { }
    default void reset() { }
    default void setCodecs(java.util.List a0) { }
    default void setOutputListener(app.player.SurfaceListener a0) { }
    default void setPlaybackSpeed(float a0) { }
    default void setRenderEnabled(boolean a0) { }
    default void setStartPosition(long a0) { }
    default void setStreamListener(app.player.StreamListener a0) { }
    default void setSurface(android.view.Surface a0, app.common.SurfaceSize a1) { }
    default void setSyncMode(int a0) { }
    default void signalEndOfStream() { }
    default void stopRendering() { }
}
