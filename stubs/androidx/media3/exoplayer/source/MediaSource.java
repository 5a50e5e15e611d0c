// Stand-in for media3 MediaSource: the media item and the data source factory its bytes are read
// through; its Factory makes one for a media item.
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;

public class MediaSource {
    public interface Factory {
        MediaSource createMediaSource(MediaItem mediaItem);
    }

    public final MediaItem mediaItem;
    public final s0.h_2 dataSourceFactory;

    public MediaSource(MediaItem mediaItem, s0.h_2 dataSourceFactory) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }
}
