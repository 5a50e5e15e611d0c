// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/DispatchRunnable.java
package app.player;

public class VideoEventDispatcher {
    public android.os.Handler handler;
    public app.engine.PlayerListener listener;
}
