// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/DispatchRunnable.java
package app.engine;

public class Listeners {
    public void sendEvent(int a0, app.engine.VideoSizeEvent a1) {
    }
}
