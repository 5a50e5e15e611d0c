package app.billing;

/**
 * One restart-seek verification: startMs is its generation, targetMs the position to reach.
 */
public final class SeekTarget {
    public final long startMs;
    public final long targetMs;

    public SeekTarget(long startMs, long targetMs) {
        this.startMs = startMs;
        this.targetMs = targetMs;
    }
}
