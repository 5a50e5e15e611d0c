// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.view;

public class VideoPlayerView {
    public static void applyBitmap(app.view.VideoPlayerView a0, android.graphics.Bitmap a1) {
    }
}
