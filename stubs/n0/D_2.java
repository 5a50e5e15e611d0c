// Stand-in for media3 MediaItem.RequestMetadata (obfuscated as n0.D_2): d = EMPTY.
package n0;

public class D_2 {
    public static final D_2 d = new D_2();
}
