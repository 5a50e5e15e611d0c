package app.billing;

/**
 * Holds a player and its flags. ownsSource is forwarded to LivePlaybackSession.
 */
public final class VideoSource {
    public final PlayerConfig player;
    public final boolean forceRefresh;
    public final boolean ownsSource;

    public VideoSource(PlayerConfig player, boolean forceRefresh, boolean ownsSource) {
        this.player = player;
        this.forceRefresh = forceRefresh;
        this.ownsSource = ownsSource;
    }
}
