// Stand-in for media3 TrackSelectionOverride (obfuscated as n0.i0_2): a track group and the
// chosen track indices in it.
package n0;

import androidx.media3.common.TrackGroup;

import java.util.Collections;
import java.util.List;

public class i0_2 {
    public final TrackGroup a;
    public final List<Integer> b;

    public i0_2(TrackGroup group, int trackIndex) {
        this(group, Collections.singletonList(trackIndex));
    }

    public i0_2(TrackGroup group, List<Integer> trackIndices) {
        this.a = group;
        this.b = Collections.unmodifiableList(trackIndices);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof i0_2 && ((i0_2) o).a.equals(a) && ((i0_2) o).b.equals(b);
    }

    @Override
    public int hashCode() {
        return a.hashCode() * 31 + b.hashCode();
    }
}
