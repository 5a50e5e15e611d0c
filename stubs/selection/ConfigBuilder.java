// Stand-in for media3 DefaultTrackSelector.Parameters.Builder under the name selection.ConfigBuilder.
// autoPlay is a flag the caller sets and nothing reads.
package selection;

public class ConfigBuilder extends tracks.SessionCallback {
    public boolean autoPlay;

    public ConfigBuilder(androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters parameters) {
        super(parameters);
    }

    public ConfigBuilder setFlag(int trackType, boolean disabled) {
        setTrackTypeDisabled(trackType, disabled);
        return this;
    }

    public ConfigBuilder setOverride(n0.i0_2 override) {
        setOverrideForType(override);
        return this;
    }
}
