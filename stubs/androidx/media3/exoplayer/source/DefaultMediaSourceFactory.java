// Stand-in for media3 DefaultMediaSourceFactory: a source for any item, read through the given data
// source factory.
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;

public class DefaultMediaSourceFactory implements MediaSource.Factory {
    public final s0.h_2 dataSourceFactory;

    public DefaultMediaSourceFactory(s0.h_2 dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public MediaSource createMediaSource(MediaItem mediaItem) {
        return new MediaSource(mediaItem, dataSourceFactory);
    }
}
