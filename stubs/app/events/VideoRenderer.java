// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.events;

public class VideoRenderer {
    public app.events.Capabilities capabilities;
    public boolean released;
    public Object surface;
    public android.view.SurfaceHolder surfaceHolder;
    public android.view.TextureView textureView;
    public void dispatchSize(int a0, int a1) {
    }
    public boolean isReady() {
        throw new UnsupportedOperationException();
    }
    public void submit(app.events.SurfaceSizeUpdate a0) {
    }
    public void updateSurface(Object a0, int a1, int a2) {
    }
}
