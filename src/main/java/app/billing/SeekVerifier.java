package app.billing;

/**
 * Restart-seek bookkeeping: at most one verification is pending, identified by its generation.
 */
public final class SeekVerifier {
    public boolean pending;
    public long generation;
    public long requestedMs = -1L;

    public void reset() {
        pending = false;
        requestedMs = -1L;
    }

    /**
     * A known duration bounds the target; an unknown one is passed as 0.
     */
    public void record(long positionMs, long durationMs) {
        long target = Math.max(0L, positionMs);
        requestedMs = durationMs > 0L ? Math.min(target, durationMs) : target;
    }

    public SeekTarget nextTarget() {
        if (requestedMs < 0L) {
            return null;
        }
        long target = requestedMs;
        requestedMs = -1L;
        pending = true;
        return new SeekTarget(++generation, target);
    }

    /**
     * True once for the pending generation; the verification then ends.
     */
    public boolean matches(long gen) {
        if (!pending || generation != gen) {
            return false;
        }
        pending = false;
        return true;
    }
}
