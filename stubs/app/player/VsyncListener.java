// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/DispatchRunnable.java
package app.player;

public class VsyncListener {
    public app.player.Choreographer choreographer;
}
