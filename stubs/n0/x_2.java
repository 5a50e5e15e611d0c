// Stand-in for media3 MediaItem.ClippingProperties (obfuscated as n0.x_2).
package n0;

public class x_2 {
    public final long startPositionMs;
    public final long endPositionMs;

    public x_2(v_2 builder) {
        this.startPositionMs = builder.startPositionMs;
        this.endPositionMs = builder.endPositionMs;
    }
}
