// Stand-in for media3 MediaItem.LiveConfiguration.Builder (obfuscated as n0.A_2); values unset.
package n0;

public class A_2 {
    public long targetOffsetMs = -9223372036854775807L;
}
