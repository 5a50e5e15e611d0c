// Stand-in for media3 SeekParameters under the name engine.RenderMode.
package engine;

import androidx.media3.exoplayer.SeekParameters;

public final class RenderMode extends SeekParameters {
    public static final RenderMode DEFAULT = new RenderMode();

    private RenderMode() {
        super(0L, 0L);
    }
}
