// Stand-in for a library internal that only unreachable library code uses (DispatchRunnable.java); it
// lets that code compile.
package app.render;

public class SurfaceHolderView {
    public android.view.Surface surface;
    public java.lang.Object surfaceListeners;
    public android.graphics.SurfaceTexture surfaceTexture;
}
