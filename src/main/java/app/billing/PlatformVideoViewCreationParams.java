package app.billing;

/**
 * Pigeon PlatformVideoViewCreationParams: the creation argument of a video platform view.
 */
public final class PlatformVideoViewCreationParams {
    public final long playerId;

    public PlatformVideoViewCreationParams(long playerId) {
        this.playerId = playerId;
    }
}
