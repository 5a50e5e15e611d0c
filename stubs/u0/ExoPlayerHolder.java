// Stand-in for media3 ExoPlayer under the name u0.ExoPlayerHolder. Implemented by u0.t_2.
package u0;

public interface ExoPlayerHolder extends androidx.media3.exoplayer.ExoPlayer {
}
