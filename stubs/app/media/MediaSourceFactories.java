// Stand-in for media3 DefaultMediaSourceFactory's reflective factory loading under the name
// app.media.MediaSourceFactories: news a MediaSource.Factory class with a DataSource.Factory.
package app.media;

public final class MediaSourceFactories {
    private MediaSourceFactories() {
    }

    public static MediaSourceFactory newInstance(Class factoryClass, s0.h_2 dataSourceFactory) {
        try {
            return (MediaSourceFactory) factoryClass.getConstructor(s0.h_2.class).newInstance(dataSourceFactory);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
