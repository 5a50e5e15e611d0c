/*
 * Immutable event carrying a player's duration, video width and height, and rotation correction.
 * Equality, hashing and the string form all cover the same four fields, so events with equal
 * fields compare equal and hash alike.
 */
package app.billing;

/**
 * Sent once, on the first READY state, with the duration in ms, the size and the rotation.
 */
public final class InitializedEvent extends PlayerEvent {
    public final long duration;
    public final int width;
    public final int height;
    public final int rotationCorrection;

    public InitializedEvent(long duration, int width, int height, int rotationCorrection) {
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.rotationCorrection = rotationCorrection;
    }

    @Override
    public boolean equals(Object o) {
        // Pattern-matching instanceof also rejects null and every other PlayerEvent subtype.
        return o instanceof InitializedEvent e && e.duration == duration && e.width == width
                && e.height == height && e.rotationCorrection == rotationCorrection;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(duration, width, height, rotationCorrection);
    }

    @Override
    public String toString() {
        return "InitializedEvent(duration=" + duration + ", width=" + width + ", height=" + height
                + ", rotationCorrection=" + rotationCorrection + ")";
    }
}
