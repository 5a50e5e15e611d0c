// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/DispatchRunnable.java
package app.render;

public class SurfaceHolderView {
    public android.view.Surface surface;
    public Object surfaceListeners;
    public android.graphics.SurfaceTexture surfaceTexture;
}
