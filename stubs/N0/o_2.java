// Stand-in for media3 DefaultTrackSelector's TrackInfo.Factory (obfuscated as N0.o_2): the track
// infos of one group for a renderer.
package N0;

public interface o_2 {
    u3.x0_2 e(int rendererIndex, n0.h0_2 group, int[] support);
}
