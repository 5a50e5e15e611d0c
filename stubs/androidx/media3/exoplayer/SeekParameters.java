// Stand-in for media3 SeekParameters: EXACT, DEFAULT.
package androidx.media3.exoplayer;

public class SeekParameters {
    public static final SeekParameters EXACT = new SeekParameters(0L, 0L);
    public static final SeekParameters DEFAULT = EXACT;

    public final long toleranceBeforeUs;
    public final long toleranceAfterUs;

    /**
     * Tolerances are stored unchecked, while media3's public constructor rejects negative values.
     */
    protected SeekParameters(long toleranceBeforeUs, long toleranceAfterUs) {
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }
}
