// Stand-in for media3 MediaMetadata (obfuscated as n0.J_2): K = EMPTY.
package n0;

public class J_2 {
    public static final J_2 K = new J_2();
}
