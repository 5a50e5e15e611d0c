// Stand-in for media3 Tracks.Group under the name common.TrackGroupEntry.
package common;

public class TrackGroupEntry extends androidx.media3.common.Tracks.Group {
    public TrackGroupEntry(media.TrackGroupSpec group, int[] support, boolean[] selected) {
        super(group, support, selected);
    }
}
