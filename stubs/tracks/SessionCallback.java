// Stand-in for media3 TrackSelectionParameters.Builder under the name tracks.SessionCallback.
package tracks;

public class SessionCallback extends N0.j_2 {
    public SessionCallback(N0.k_2 parameters) {
        super(parameters);
    }

    public SessionCallback setTypeDisabled(int trackType, boolean disabled) {
        q(trackType, disabled);
        return this;
    }

    public SessionCallback clearOverrides(int trackType) {
        n(trackType);
        return this;
    }
}
