// Stand-in for media3 MediaSource under the name media.PlaybackSource.
package media;

import androidx.media3.common.MediaItem;

public interface PlaybackSource {
    MediaItem getMediaItem();
}
