// Stand-in for media3 MediaItem.LiveConfiguration (obfuscated as n0.B_2).
package n0;

public class B_2 {
    public final long targetOffsetMs;

    public B_2(A_2 builder) {
        this.targetOffsetMs = builder.targetOffsetMs;
    }
}
