// Stand-in for media3 DefaultTrackSelector.Parameters (obfuscated as N0.k_2): the disabled
// track types and the overrides, keyed by track group. C0 is a flag the callers carry along.
package N0;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class k_2 {
    public final Set<Integer> disabledTrackTypes;
    public final Map<n0.h0_2, n0.i0_2> overrides;
    public final boolean C0;

    public k_2(j_2 builder) {
        this.disabledTrackTypes = Collections.unmodifiableSet(new HashSet<>(builder.disabledTrackTypes));
        this.overrides = Collections.unmodifiableMap(new LinkedHashMap<>(builder.overrides));
        this.C0 = builder.P;
    }

    public j_2 buildUpon() {
        return new j_2(this);
    }
}
