// Stand-in for media3 DefaultMediaSourceFactory's reflective factory loading under the name
// app.media.MediaSourceFactories: news a MediaSource.Factory class with a DataSource.Factory.
package app.media;

import androidx.media3.exoplayer.source.MediaSource;

public final class MediaSourceFactories {
    private MediaSourceFactories() {
    }

    public static MediaSource.Factory newInstance(Class factoryClass, s0.h_2 dataSourceFactory) {
        try {
            return (MediaSource.Factory) factoryClass.getConstructor(s0.h_2.class).newInstance(dataSourceFactory);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
