// Stand-in for media3 MediaSource under the name app.media.MediaSourceRequest; the factories
// make only this class, so a source passes as every MediaSource name.
package app.media;

import androidx.media3.common.MediaItem;

public class MediaSourceRequest extends K0.a_2 {
    public MediaSourceRequest(MediaItem mediaItem, s0.h_2 dataSourceFactory) {
        super(mediaItem, dataSourceFactory);
    }
}
