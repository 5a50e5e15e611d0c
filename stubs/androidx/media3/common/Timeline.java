// Stand-in for media3 Timeline: the window count and whether the current window is seekable
// and live.
package androidx.media3.common;

public class Timeline {
    public static final Timeline EMPTY = new Timeline(0, -9223372036854775807L, false);

    public final int windowCount;
    public final long durationMs;
    public final boolean isLive;

    public Timeline(int windowCount, long durationMs, boolean isLive) {
        this.windowCount = windowCount;
        this.durationMs = durationMs;
        this.isLive = isLive;
    }

    public boolean isEmpty() {
        return windowCount == 0;
    }
}
