// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/VideoRenderer.java
package app.player;

public class HashCombiner {
    public app.player.Clock clock;
    public int firstFrameState;
    public Object initialPositionUs;
    public Object joiningDeadlineMs;
    public Object lastReleaseTimeUs;
    public Object started;
    public app.player.Throttler throttler;
    public boolean isReady(boolean a0) {
        throw new UnsupportedOperationException();
    }
    public void setEnabled(boolean a0) {
    }
    public void setFrameRate(float a0) {
    }
    public void setOutputSurface(Object a0) {
    }
    public void setPlaybackSpeed(float a0) {
    }
    public void start() {
    }
}
