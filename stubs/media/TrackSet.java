// Stand-in for media3 Tracks under the name media.TrackSet; the player hands out only this class.
package media;

public class TrackSet extends common.Tracks {
    public static final TrackSet EMPTY = new TrackSet(immutable.TrackGroupList.EMPTY);

    public TrackSet(immutable.TrackGroupList groups) {
        super(groups);
    }
}
