/*
 * Forwards surface lifecycle events from a TextureView or a SurfaceHolder to one VideoRenderer.
 * Each callback first checks that the event comes from the view or holder the renderer currently
 * holds. It then stores or clears renderer.surface, passes it to updateSurface and reports the
 * size through dispatchSize. Destroy events report a null surface and a size of 0 by 0.
 */
package app.events;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

public final class SurfaceCallbacks implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    public final VideoRenderer renderer;

    public SurfaceCallbacks(VideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        VideoRenderer renderer = this.renderer;
        TextureView textureView = renderer.textureView;
        // Ignores events when no TextureView is set, or when the texture is not the one on the
        // renderer's current view.
        if (textureView == null || textureView.getSurfaceTexture() != surface) {
            return;
        }
        // The new Surface is stored on the renderer before updateSurface, so the field matches
        // what was passed.
        renderer.surface = new Surface(surface);
        renderer.updateSurface(renderer.surface, width, height);
        renderer.dispatchSize(width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        VideoRenderer renderer = this.renderer;
        TextureView textureView = renderer.textureView;
        if (textureView != null && textureView.getSurfaceTexture() == surface) {
            renderer.surface = null;
            renderer.updateSurface(null, 0, 0);
            renderer.dispatchSize(0, 0);
        }
        // Returning true lets the TextureView release the SurfaceTexture after this call,
        // including a texture the renderer does not track.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        VideoRenderer renderer = this.renderer;
        TextureView textureView = renderer.textureView;
        // Size changes are also dropped until the renderer reports ready.
        if (textureView == null || textureView.getSurfaceTexture() != surface || !renderer.isReady()) {
            return;
        }
        // Submits a SurfaceSizeUpdate only when capabilities.info.version is at least 8;
        // dispatchSize runs either way.
        if (renderer.capabilities.info.version >= 8) {
            renderer.submit(new SurfaceSizeUpdate(this, width, height, 1));
        }
        renderer.dispatchSize(width, height);
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        VideoRenderer renderer = this.renderer;
        if (renderer.surfaceHolder != holder || !renderer.isReady()) {
            return;
        }
        if (renderer.capabilities.info.version >= 8) {
            // Uses the same gating as the texture path, but this update carries 0 as its last
            // argument where that path uses 1.
            renderer.submit(new SurfaceSizeUpdate(this, width, height, 0));
        }
        renderer.dispatchSize(width, height);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        VideoRenderer renderer = this.renderer;
        if (renderer.surfaceHolder != holder) {
            return;
        }
        renderer.surface = holder.getSurface();
        // surfaceCreated receives no dimensions, so the holder's frame supplies the initial width
        // and height.
        Rect frame = holder.getSurfaceFrame();
        renderer.updateSurface(renderer.surface, frame.width(), frame.height());
        renderer.dispatchSize(frame.width(), frame.height());
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        VideoRenderer renderer = this.renderer;
        if (renderer.surfaceHolder != holder) {
            return;
        }
        renderer.surface = null;
        renderer.updateSurface(null, 0, 0);
        renderer.dispatchSize(0, 0);
    }
}
