// Stand-in for media3 MediaSource.Factory under the name app.media.MediaSourceFactory.
package app.media;

import androidx.media3.common.MediaItem;

public interface MediaSourceFactory {
    MediaSourceRequest createMediaSource(MediaItem mediaItem);
}
