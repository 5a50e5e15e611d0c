// Stand-in for media3 DefaultTrackSelector.Parameters.Builder (obfuscated as N0.j_2):
// q = setTrackTypeDisabled, n = clearOverridesOfType, m = setOverrideForType; P is carried into C0.
package N0;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class j_2 {
    final Set<Integer> disabledTrackTypes;
    final Map<n0.h0_2, n0.i0_2> overrides;
    public boolean P;

    public j_2(k_2 parameters) {
        disabledTrackTypes = new HashSet<>(parameters.disabledTrackTypes);
        overrides = new LinkedHashMap<>(parameters.overrides);
        P = parameters.C0;
    }

    j_2() {
        disabledTrackTypes = new HashSet<>();
        overrides = new LinkedHashMap<>();
    }

    public j_2 q(int trackType, boolean disabled) {
        if (disabled) {
            disabledTrackTypes.add(trackType);
        } else {
            disabledTrackTypes.remove(trackType);
        }
        return this;
    }

    public j_2 n(int trackType) {
        for (Iterator<n0.h0_2> it = overrides.keySet().iterator(); it.hasNext(); ) {
            if (it.next().type == trackType) {
                it.remove();
            }
        }
        return this;
    }

    public j_2 m(n0.i0_2 override) {
        n(override.a.type);
        overrides.put(override.a, override);
        return this;
    }

    public j_2 addOverride(n0.i0_2 override) {
        overrides.put(override.a, override);
        return this;
    }

    public selection.SessionState build() {
        return new selection.SessionState(this);
    }
}
