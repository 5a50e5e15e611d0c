// Stand-in for media3 DefaultTrackSelector with its Parameters and Parameters.Builder. The player
// it serves is told of each change.
package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.TrackGroup;
import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DefaultTrackSelector implements selection.PluginHost {
    /** The disabled track types and the overrides, keyed by track group. C0 is a flag the callers carry along. */
    public static class Parameters {
        public final Set<Integer> disabledTrackTypes;
        public final Map<TrackGroup, n0.i0_2> overrides;
        public final boolean C0;

        public Parameters(Builder builder) {
            this.disabledTrackTypes = Collections.unmodifiableSet(new HashSet<>(builder.disabledTrackTypes));
            this.overrides = Collections.unmodifiableMap(new LinkedHashMap<>(builder.overrides));
            this.C0 = builder.P;
        }

        public Builder buildUpon() {
            return new Builder(this);
        }

        /** P is carried into C0. */
        public static class Builder {
            final Set<Integer> disabledTrackTypes;
            final Map<TrackGroup, n0.i0_2> overrides;
            public boolean P;

            public Builder(Parameters parameters) {
                disabledTrackTypes = new HashSet<>(parameters.disabledTrackTypes);
                overrides = new LinkedHashMap<>(parameters.overrides);
                P = parameters.C0;
            }

            Builder() {
                disabledTrackTypes = new HashSet<>();
                overrides = new LinkedHashMap<>();
            }

            public Builder setTrackTypeDisabled(int trackType, boolean disabled) {
                if (disabled) {
                    disabledTrackTypes.add(trackType);
                } else {
                    disabledTrackTypes.remove(trackType);
                }
                return this;
            }

            public Builder clearOverridesOfType(int trackType) {
                for (Iterator<TrackGroup> it = overrides.keySet().iterator(); it.hasNext(); ) {
                    if (it.next().type == trackType) {
                        it.remove();
                    }
                }
                return this;
            }

            public Builder setOverrideForType(n0.i0_2 override) {
                clearOverridesOfType(override.a.type);
                overrides.put(override.a, override);
                return this;
            }

            public Builder addOverride(n0.i0_2 override) {
                overrides.put(override.a, override);
                return this;
            }

            public selection.SessionState build() {
                return new selection.SessionState(this);
            }
        }
    }

    private selection.SessionState parameters = new selection.SessionState(new Parameters.Builder());
    private Runnable invalidationListener;

    /**
     * The context is ignored; media3 uses it to read display and audio capabilities.
     */
    public DefaultTrackSelector(Context context) {
    }

    public void init(Runnable invalidationListener) {
        this.invalidationListener = invalidationListener;
    }

    public selection.SessionState getParameters() {
        return parameters;
    }

    public void setParameters(Parameters newParameters) {
        parameters = newParameters instanceof selection.SessionState
                ? (selection.SessionState) newParameters
                : new selection.SessionState(newParameters.buildUpon());
        // This stub runs the listener on every call, even when the parameters are unchanged;
        // media3 invalidates only when the new parameters differ from the current ones.
        if (invalidationListener != null) {
            invalidationListener.run();
        }
    }

    public selection.ConfigBuilder buildUponParameters() {
        return new selection.ConfigBuilder(parameters);
    }
}
