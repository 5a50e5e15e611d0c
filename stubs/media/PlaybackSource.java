// Stand-in for media3 MediaSource under the name media.PlaybackSource.
package media;

public interface PlaybackSource {
    n0.G_2 getMediaItem();
}
