// Stand-in for media3 TrackSelectionOverride under the name common.TrackOverride.
package common;

public class TrackOverride extends n0.i0_2 {
    public TrackOverride(n0.h0_2 group, int trackIndex) {
        super(group, trackIndex);
    }
}
