// Stand-in for media3 DefaultMediaSourceFactory (obfuscated as K0.s_2): a source for any item,
// read through the given data source factory.
package K0;

import androidx.media3.common.MediaItem;
import app.media.MediaSourceRequest;

public class s_2 implements D_2 {
    public final s0.h_2 dataSourceFactory;

    public s_2(s0.h_2 dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public MediaSourceRequest d(MediaItem mediaItem) {
        return new MediaSourceRequest(mediaItem, dataSourceFactory);
    }
}
