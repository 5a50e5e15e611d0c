// Stand-in for media3 DecoderInputBuffer (obfuscated as t0.f_2): v = timeUs.
package t0;

public class f_2 {
    public long v;
}
