// Stand-in for Guava's ImmutableList as the list of track groups (media3 Tracks.getGroups()).
package immutable;

import java.util.Collection;

public class TrackGroupList extends TrackGroupSeq {
    public static final TrackGroupList EMPTY = new TrackGroupList(new Object[0]);

    public TrackGroupList(Object[] items) {
        super(items);
    }

    public static TrackGroupList copyOf(Collection c) {
        return new TrackGroupList(c.toArray());
    }

    @Override
    public TrackListIterator listIterator(int index) {
        return new TrackListIterator(this, index);
    }
}
