// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.playlist;

public class PlaylistBundle {
    public Object loadPending;
    public static app.playlist.PlaylistBundle load(boolean a0) {
        throw new UnsupportedOperationException();
    }
    public void loadUri(android.net.Uri a0) {
    }
}
