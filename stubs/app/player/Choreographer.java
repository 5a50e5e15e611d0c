// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/DispatchRunnable.java
package app.player;

public class Choreographer {
    public void postVsyncCallback(app.player.VsyncListener a0) {
    }
}
