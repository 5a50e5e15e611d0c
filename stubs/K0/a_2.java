// Stand-in for media3 MediaSource (obfuscated as K0.a_2): the media item and the data source
// factory its bytes are read through. k() = getMediaItem().
package K0;

import androidx.media3.common.MediaItem;

public class a_2 implements media.PlaybackSource {
    public final MediaItem mediaItem;
    public final s0.h_2 dataSourceFactory;

    public a_2(MediaItem mediaItem, s0.h_2 dataSourceFactory) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    public MediaItem k() {
        return mediaItem;
    }
}
