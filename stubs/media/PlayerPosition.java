// Stand-in for media3 Player.PositionInfo under the name media.PlayerPosition.
package media;

import androidx.media3.common.MediaItem;

/**
 * Unlike media3 PositionInfo, only three fields kept.
 */
public class PlayerPosition {
    public final MediaItem mediaItem;
    public final int mediaItemIndex;
    public final long positionMs;

    public PlayerPosition(MediaItem mediaItem, int mediaItemIndex, long positionMs) {
        this.mediaItem = mediaItem;
        this.mediaItemIndex = mediaItemIndex;
        this.positionMs = positionMs;
    }
}
