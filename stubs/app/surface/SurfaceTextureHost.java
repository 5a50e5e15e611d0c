// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/DispatchRunnable.java
package app.surface;

public class SurfaceTextureHost {
    public app.surface.Listeners listeners;
    public android.view.Surface surface;
    public android.graphics.SurfaceTexture surfaceTexture;
}
