// Stands in for the Cast SDK's MediaStatus: the receiver's player state (1 idle, 2 playing,
// 3 paused, 4 buffering, 5 loading) and its current media.
package y2;

import com.google.android.gms.cast.MediaInfo;

public final class MediaStatus {
    public final int playerState;
    public final MediaInfo mediaInfo;

    public MediaStatus(int playerState, MediaInfo mediaInfo) {
        this.playerState = playerState;
        this.mediaInfo = mediaInfo;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }
}
