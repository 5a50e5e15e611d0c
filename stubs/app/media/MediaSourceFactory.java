// Stand-in for media3 MediaSource.Factory under the name app.media.MediaSourceFactory.
package app.media;

public interface MediaSourceFactory {
    MediaSourceRequest createMediaSource(n0.G_2 mediaItem);
}
