package app.billing;

/**
 * A player mode made by PlayerSupplier (0, 1 or 2).
 */
public final class PlayerMode {
    public final int mode;

    public PlayerMode(int mode) {
        this.mode = mode;
    }
}
