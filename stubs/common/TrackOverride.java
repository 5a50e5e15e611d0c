// Stand-in for media3 TrackSelectionOverride under the name common.TrackOverride.
package common;

import androidx.media3.common.TrackGroup;

public class TrackOverride extends n0.i0_2 {
    public TrackOverride(TrackGroup group, int trackIndex) {
        super(group, trackIndex);
    }
}
