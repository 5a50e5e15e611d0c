// Stand-in for media3 Player.PositionInfo under the name media.PlayerPosition.
package media;

public class PlayerPosition {
    public final n0.G_2 mediaItem;
    public final int mediaItemIndex;
    public final long positionMs;

    public PlayerPosition(n0.G_2 mediaItem, int mediaItemIndex, long positionMs) {
        this.mediaItem = mediaItem;
        this.mediaItemIndex = mediaItemIndex;
        this.positionMs = positionMs;
    }
}
