// Stand-in for media3 DefaultTrackSelector's TrackInfo.Factory (obfuscated as N0.o_2): the track
// infos of one group for a renderer.
package N0;

import androidx.media3.common.TrackGroup;

public interface o_2 {
    u3.x0_2 e(int rendererIndex, TrackGroup group, int[] support);
}
