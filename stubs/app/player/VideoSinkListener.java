// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/SurfaceListener.java
package app.player;

public interface VideoSinkListener {
    app.player.VideoSinkListener NONE = null;
    default void notifyChanged() { }
    default void onDisabled() { }
    default void onRenderedFirstFrame() { }
    default void onStreamFinished() { }
    default void onVideoSizeChanged(app.media.VideoSize a0) { }
}
