// Stand-in for media3 SeekParameters under the name engine.RenderMode.
package engine;

public final class RenderMode extends u0.d0_2 {
    public static final RenderMode DEFAULT = new RenderMode();

    private RenderMode() {
        super(0L, 0L);
    }
}
