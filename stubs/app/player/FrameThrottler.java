// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/VideoRenderer.java
package app.player;

public class FrameThrottler {
    public app.player.RefreshRateListener displayListener;
    public Object started;
    public int syncMode;
    public void update(boolean a0) {
    }
    public void updateState() {
    }
}
