// Stand-in for media3 DefaultTrackSelector's TrackInfo (obfuscated as N0.h_2): one track of a
// group with its renderer support, under the given parameters.
package N0;

import androidx.media3.common.TrackGroup;

public class h_2 {
    public final int rendererIndex;
    public final TrackGroup trackGroup;
    public final int trackIndex;
    public final androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters parameters;
    public final int support;

    public h_2(int rendererIndex, TrackGroup trackGroup, int trackIndex, androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters parameters, int support) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
    }
}
