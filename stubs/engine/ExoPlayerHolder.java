// Stand-in for media3 ExoPlayer under the name engine.ExoPlayerHolder: the VOD service's player
// (player.ExoPlayerHolder) seen through the readable names the VOD tasks use, all on u0.t_2.
package engine;

public class ExoPlayerHolder extends u0.t_2 {
    public ExoPlayerHolder(u0.k_2 builder) {
        super(builder);
    }
}
