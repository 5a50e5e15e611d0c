// Stand-in for media3 Tracks under the name common.Tracks.
package common;

public class Tracks extends n0.p0_2 {
    public Tracks(immutable.TrackGroupList groups) {
        super(groups);
    }
}
