// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/SurfaceListener.java
package app.engine;

public class WakeupListener {
    public void onWakeup() {
    }
}
