// Stand-in for media3 Tracks.Group under the name media.TrackGroupInfo; the player makes only this class.
package media;

public class TrackGroupInfo extends common.TrackGroupEntry {
    public TrackGroupInfo(TrackGroupSpec group, int[] support, boolean[] selected) {
        super(group, support, selected);
    }
}
