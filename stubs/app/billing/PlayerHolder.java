// Stand-in for media3 ExoPlayer under the name app.billing.PlayerHolder (its player meaning;
// the video asset is app.billing.VideoAsset). Implemented by u0.t_2.
package app.billing;

public interface PlayerHolder extends androidx.media3.exoplayer.ExoPlayer {
    n0.G_2 getCurrentItem();
    void seekTo(int command, long positionMs);
    boolean isSeekable();
}
