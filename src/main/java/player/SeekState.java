package player;

/**
 * Seek state of the native VOD player: the seek being applied, a touch command waiting for it,
 * and whether a start is confirmed by the VOD service.
 */
public final class SeekState {
    public boolean inProgress;
    public boolean pending;
    public boolean enabled;
    public long positionMs;

    public final void reset() {
        pending = false;
    }

    /** The position of the running seek, kept inside {@code minMs..maxMs}. */
    public final long clamp(long minMs, long maxMs) {
        return Math.max(minMs, Math.min(positionMs, maxMs));
    }
}
