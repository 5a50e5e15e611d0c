// Stand-in for media3 TrackSelectionParameters under the name tracks.SessionState.
package tracks;

public class SessionState extends N0.k_2 {
    public SessionState(N0.j_2 builder) {
        super(builder);
    }
}
