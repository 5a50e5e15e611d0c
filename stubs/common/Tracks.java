// Stand-in for media3 Tracks under the name common.Tracks.
package common;

public class Tracks extends androidx.media3.common.Tracks {
    public Tracks(immutable.TrackGroupList groups) {
        super(groups);
    }
}
