// Stand-in for media3 Player under the name A4.A_2: y = isPlaying, o0 = getCurrentMediaItem,
// y0(command, ms) = seek. Implemented by u0.t_2.
package A4;

public interface A_2 extends androidx.media3.exoplayer.ExoPlayer {
    boolean y();
    n0.G_2 o0();
    void y0(int command, long positionMs);
}
