// Stand-in for media3 ExoPlayer under the name app.player.ExoPlayerHolder: a base of u0.t_2 that
// holds maxSeekToPreviousMs (media3's default, 3000 ms).
package app.player;

public abstract class ExoPlayerHolder extends playerimpl.ExoPlayerHolder {
    public final long maxSeekToPreviousMs = 3000L;

    public abstract void verifyThread();

    public abstract long currentPositionMs();
}
