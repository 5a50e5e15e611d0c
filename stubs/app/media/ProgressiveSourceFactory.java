// Stand-in for media3 ProgressiveMediaSource.Factory under the name app.media.ProgressiveSourceFactory.
package app.media;

import androidx.media3.common.MediaItem;

public class ProgressiveSourceFactory implements K0.D_2 {
    public final s0.h_2 dataSourceFactory;
    public final S0.m_2 extractorsFactory;

    public ProgressiveSourceFactory(s0.h_2 dataSourceFactory, S0.m_2 extractorsFactory) {
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
    }

    @Override
    public MediaSourceRequest d(MediaItem mediaItem) {
        return new MediaSourceRequest(mediaItem, dataSourceFactory);
    }
}
