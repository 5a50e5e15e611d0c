/*
 * Builds a new media source factory on each get() call, sharing the data source factory it was
 * given. Kinds 0 to 2 pass a factory class and the data source factory to
 * MediaSourceFactories.newInstance. Any other kind builds a progressive factory from the
 * extractors held by a StoreBillingHandler.
 */
package app.media;

import androidx.media3.exoplayer.source.ProgressiveMediaSource;

public final class MediaSourceProvider implements t3.t_2 {
    public final int kind;
    public final s0.h_2 dataSourceFactory;
    public final Object type;

    public MediaSourceProvider(Object type, s0.h_2 factory, int kind) {
        this.kind = kind;
        this.type = type;
        this.dataSourceFactory = factory;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return MediaSourceFactories.newInstance((Class) this.type, this.dataSourceFactory);
            case 1:
                return MediaSourceFactories.newInstance((Class) this.type, this.dataSourceFactory);
            case 2:
                return MediaSourceFactories.newInstance((Class) this.type, this.dataSourceFactory);
            default:
                // For this kind, type must be a StoreBillingHandler built with the extractors
                // constructor, since that constructor is what stores the S0.m_2 value in context.
                S0.m_2 extractors = (S0.m_2) ((StoreBillingHandler) this.type).context;
                s0.h_2 factory = this.dataSourceFactory;
                return new ProgressiveMediaSource.Factory(factory, extractors);
        }
    }
}
