// Stand-in for media3 MediaSource (obfuscated as K0.a_2): the media item and the data source
// factory its bytes are read through. k() = getMediaItem().
package K0;

public class a_2 implements media.PlaybackSource {
    public final n0.G_2 mediaItem;
    public final s0.h_2 dataSourceFactory;

    public a_2(n0.G_2 mediaItem, s0.h_2 dataSourceFactory) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public n0.G_2 getMediaItem() {
        return mediaItem;
    }

    public n0.G_2 k() {
        return mediaItem;
    }
}
