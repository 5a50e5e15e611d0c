// Stand-in for media3 ProgressiveMediaSource; only its Factory is used.
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;

public final class ProgressiveMediaSource {
    public static final class Factory implements MediaSource.Factory {
        public final s0.h_2 dataSourceFactory;

        /**
         * The extractors factory is ignored; media3 uses it to parse media.
         */
        public Factory(s0.h_2 dataSourceFactory, S0.m_2 extractorsFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        @Override
        public MediaSource createMediaSource(MediaItem mediaItem) {
            return new MediaSource(mediaItem, dataSourceFactory);
        }
    }
}
