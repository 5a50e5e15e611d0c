// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/SurfaceListener.java
package app.player;

public class SurfaceRenderedEvent implements Runnable {
    public SurfaceRenderedEvent(app.player.VideoEventDispatcher a0, android.view.Surface a1, long a2, int a3) {}
    public void run() {
    }
}
