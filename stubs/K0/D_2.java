// Stand-in for media3 MediaSource.Factory (obfuscated as K0.D_2): d / build / createMediaSource.
package K0;

import app.media.MediaSourceRequest;

public interface D_2 extends app.media.MediaSourceFactory {
    MediaSourceRequest d(n0.G_2 mediaItem);

    default MediaSourceRequest build(n0.G_2 mediaItem) {
        return d(mediaItem);
    }

    @Override
    default MediaSourceRequest createMediaSource(n0.G_2 mediaItem) {
        return d(mediaItem);
    }
}
