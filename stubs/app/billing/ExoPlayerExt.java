// Stand-in for media3 ExoPlayer under the name app.billing.ExoPlayerExt (its player meaning;
// the video asset is app.billing.VideoAsset). Implemented by u0.t_2.
package app.billing;

public interface ExoPlayerExt extends androidx.media3.exoplayer.ExoPlayer {
    void seekWithCommand(int command, long positionMs);
    void sendCommand(int command, long positionMs);
    void setListeners(n0.G_2 mediaItem);
    void stopPlayback();
    boolean isSeekable();
}
