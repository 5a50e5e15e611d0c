// Stand-in for media3 MediaSource.Factory (obfuscated as K0.D_2): d / build / createMediaSource.
package K0;

import androidx.media3.common.MediaItem;
import app.media.MediaSourceRequest;

public interface D_2 extends app.media.MediaSourceFactory {
    MediaSourceRequest d(MediaItem mediaItem);

    default MediaSourceRequest build(MediaItem mediaItem) {
        return d(mediaItem);
    }

    @Override
    default MediaSourceRequest createMediaSource(MediaItem mediaItem) {
        return d(mediaItem);
    }
}
