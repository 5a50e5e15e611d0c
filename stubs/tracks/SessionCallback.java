// Stand-in for media3 TrackSelectionParameters.Builder under the name tracks.SessionCallback.
package tracks;

public class SessionCallback extends androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters.Builder {
    public SessionCallback(androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters parameters) {
        super(parameters);
    }

    public SessionCallback setTypeDisabled(int trackType, boolean disabled) {
        setTrackTypeDisabled(trackType, disabled);
        return this;
    }

    public SessionCallback clearOverrides(int trackType) {
        clearOverridesOfType(trackType);
        return this;
    }
}
