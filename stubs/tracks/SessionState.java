// Stand-in for media3 TrackSelectionParameters under the name tracks.SessionState.
package tracks;

public class SessionState extends androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters {
    public SessionState(androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters.Builder builder) {
        super(builder);
    }
}
