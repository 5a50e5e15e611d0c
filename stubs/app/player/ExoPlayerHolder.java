// Stand-in for media3 ExoPlayer under the name app.player.ExoPlayerHolder. Implemented by u0.t_2.
package app.player;

public interface ExoPlayerHolder extends androidx.media3.exoplayer.ExoPlayer {
    void verifyThread();
    long currentPositionMs();
}
