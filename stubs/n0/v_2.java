// Stand-in for media3 MediaItem.ClippingConfiguration.Builder (obfuscated as n0.v_2); no clipping.
package n0;

public class v_2 {
    public long startPositionMs = 0L;
    public long endPositionMs = Long.MIN_VALUE;
}
