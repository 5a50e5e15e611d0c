// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/DispatchRunnable.java
package app.playback;

public class Player {
    public void setVideoOutput(Object a0) {
    }
}
