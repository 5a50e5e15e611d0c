// Stand-in for media3 DefaultTrackSelector.Parameters under the name selection.SessionState.
// The track selector keeps its parameters only as this class, so they pass as every name.
package selection;

public class SessionState extends tracks.SessionState {
    public SessionState(androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters.Builder builder) {
        super(builder);
    }
}
