// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.components;

public class Values {
    public void add(app.playlist.PlaylistBundle a0) {
    }
}
