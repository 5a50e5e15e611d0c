// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/FrameInfo.java
package app.player;

public class VideoHost {
    public app.player.VideoEventDispatcher eventDispatcher;
    public android.view.Surface outputSurface;
    public Object renderedFirstFrame;
    public app.engine.WakeupListener wakeupListener;
    public void updateDroppedCounters(int a0, int a1) {
    }
}
