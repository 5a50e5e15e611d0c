package quality;

/**
 * The resolution a live hand-off target may reach: the best video variant of its tracks and the
 * override that selects it.
 */
public final class QualityLease {
    public final int maxWidth;
    public final int maxHeight;
    public final int maxBitrate;
    public final int variantCount;
    public final n0.i0_2 override;

    public QualityLease(int maxWidth, int maxHeight, int maxBitrate, int variantCount, n0.i0_2 override) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.maxBitrate = maxBitrate;
        this.variantCount = variantCount;
        this.override = override;
    }
}
