// Stand-in for media3 Tracks: a / groups = the track groups. Its Group keeps the obfuscated names
// (a length, b media track group, e selected flags, a(i) format, b(i, allowExceeds) supported)
// beside the readable ones its callers use. The player hands out this class.
package androidx.media3.common;

import java.util.Arrays;

public class Tracks {
    public static class Group {
        public final int a;
        public final int length;
        public final media.TrackGroupSpec b;
        public final media.TrackGroupSpec group;
        public final media.TrackGroupSpec trackGroup;
        public final media.TrackGroupSpec mediaGroup;
        public final int[] d;
        public final boolean[] e;
        public final boolean[] selected;
        public final boolean[] trackSelected;

        protected Group(media.TrackGroupSpec group, int[] support, boolean[] selected) {
            this.a = this.length = group.length;
            this.b = this.group = this.trackGroup = this.mediaGroup = group;
            this.d = support;
            this.e = this.selected = this.trackSelected = selected;
        }

        public common.Format a(int index) {
            return b.getFormat(index);
        }

        /** Support 4 = handled, 3 = exceeds capabilities (accepted only with allowExceeds). */
        public boolean b(int index, boolean allowExceeds) {
            return d[index] == 4 || (allowExceeds && d[index] == 3);
        }

        public boolean isSupported(int index, boolean allowExceeds) {
            return b(index, allowExceeds);
        }

        public common.Format getTrackFormat(int index) {
            return a(index);
        }

        public boolean isSelected() {
            for (boolean s : e) {
                if (s) return true;
            }
            return false;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Group)) return false;
            Group g = (Group) o;
            return b.equals(g.b) && Arrays.equals(d, g.d) && Arrays.equals(e, g.e);
        }

        @Override
        public int hashCode() {
            return (b.hashCode() * 31 + Arrays.hashCode(d)) * 31 + Arrays.hashCode(e);
        }
    }

    public static final Tracks EMPTY = new Tracks(immutable.TrackGroupList.EMPTY);

    public final u3.M_2 a;
    public final immutable.TrackGroupList groups;

    public Tracks(immutable.TrackGroupList groups) {
        this.a = groups;
        this.groups = groups;
    }

    public boolean isEmpty() {
        return groups.isEmpty();
    }
}
