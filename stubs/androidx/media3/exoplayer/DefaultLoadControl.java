// Stand-in for media3 DefaultLoadControl: keeps the buffer settings it is given.
package androidx.media3.exoplayer;

import java.util.Map;

public class DefaultLoadControl {
    public final O0.e_2 allocator;
    public final int minBufferAudioMs;
    public final int minBufferVideoMs;
    public final int maxBufferAudioMs;
    public final int maxBufferVideoMs;
    public final int bufferForPlaybackMs;
    public final int bufferForPlaybackAfterRebufferMs;
    public final boolean prioritizeTimeOverSizeThresholds;
    public final Map targetBufferBytesByPlayer;

    public DefaultLoadControl(O0.e_2 allocator, int minBufferAudioMs, int minBufferVideoMs, int maxBufferAudioMs, int maxBufferVideoMs,
            int bufferForPlaybackMs, int bufferForPlaybackMs2, int bufferForPlaybackAfterRebufferMs,
            int bufferForPlaybackAfterRebufferMs2, boolean prioritizeTimeOverSizeThresholds, Map targetBufferBytes) {
        // Only two bounds are checked here; media3 also requires bufferForPlaybackAfterRebufferMs
        // at least 0 and minBufferMs at least both playback buffers.
        assertGreaterOrEqual(bufferForPlaybackMs, 0, "bufferForPlaybackMs", "0");
        assertGreaterOrEqual(maxBufferVideoMs, minBufferVideoMs, "maxBufferMs", "minBufferMs");
        this.allocator = allocator;
        this.minBufferAudioMs = minBufferAudioMs;
        this.minBufferVideoMs = minBufferVideoMs;
        this.maxBufferAudioMs = maxBufferAudioMs;
        this.maxBufferVideoMs = maxBufferVideoMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
        this.prioritizeTimeOverSizeThresholds = prioritizeTimeOverSizeThresholds;
        this.targetBufferBytesByPlayer = targetBufferBytes;
    }

    public static void assertGreaterOrEqual(int value1, int value2, String name1, String name2) {
        if (value1 < value2) {
            throw new IllegalArgumentException(name1 + " cannot be less than " + name2);
        }
    }
}
