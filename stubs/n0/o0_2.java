// Stand-in for media3 Tracks.Group (obfuscated as n0.o0_2), with the obfuscated names
// (a length, b media track group, e selected flags, a(i) format, b(i, allowExceeds) supported)
// and the readable ones its callers use.
package n0;

import java.util.Arrays;

public class o0_2 {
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

    protected o0_2(media.TrackGroupSpec group, int[] support, boolean[] selected) {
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
        if (!(o instanceof o0_2)) return false;
        o0_2 g = (o0_2) o;
        return b.equals(g.b) && Arrays.equals(d, g.d) && Arrays.equals(e, g.e);
    }

    @Override
    public int hashCode() {
        return (b.hashCode() * 31 + Arrays.hashCode(d)) * 31 + Arrays.hashCode(e);
    }
}
