// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.bridge;

public class Playlists {
    public app.playlist.PlaylistBundle get(android.net.Uri a0) {
        throw new UnsupportedOperationException();
    }
}
