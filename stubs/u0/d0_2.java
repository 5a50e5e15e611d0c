// Stand-in for media3 SeekParameters (obfuscated as u0.d0_2): c = EXACT, e = DEFAULT.
package u0;

public class d0_2 {
    public static final d0_2 c = new d0_2(0L, 0L);
    public static final d0_2 e = c;

    public final long toleranceBeforeUs;
    public final long toleranceAfterUs;

    protected d0_2(long toleranceBeforeUs, long toleranceAfterUs) {
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }
}
