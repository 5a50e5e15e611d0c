// Stand-in for Guava's UnmodifiableListIterator as the track-list iterator name.
package immutable;

import java.util.List;

public class TrackListIterator extends iterators.ListCursor {
    public TrackListIterator(List list, int index) {
        super(list, index);
    }
}
