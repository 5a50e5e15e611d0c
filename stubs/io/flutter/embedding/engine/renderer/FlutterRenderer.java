// Stand-in for Flutter's io.flutter.embedding.engine.renderer.FlutterRenderer, the engine's
// TextureRegistry. A producer's surface is made on first request (backed by a SurfaceTexture) and
// dropped on release; the lifecycle changes nothing here.
package io.flutter.embedding.engine.renderer;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import io.flutter.view.TextureRegistry;

/**
 * Ids count up from zero, and no texture reaches a native engine.
 */
public class FlutterRenderer implements TextureRegistry {
    private long nextId;

    @Override
    public synchronized TextureRegistry.SurfaceProducer createSurfaceProducer(TextureRegistry.SurfaceLifecycle lifecycle) {
        return new Producer(nextId++);
    }

    static final class Producer implements TextureRegistry.SurfaceProducer {
        private final long id;
        private Surface surface;
        private Callback callback;
        private boolean released;

        Producer(long id) {
            this.id = id;
        }

        @Override
        public long id() {
            return id;
        }

        @Override
        public synchronized Surface getSurface() {
            if (surface == null && !released) {
                surface = new Surface(new SurfaceTexture(false));
            }
            return surface;
        }

        @Override
        public synchronized void setCallback(Callback callback) {
            // Kept but never called, whereas Flutter calls it as surfaces appear or are cleaned
            // up.
            this.callback = callback;
        }

        @Override
        public synchronized void release() {
            released = true;
            if (surface != null) {
                surface.release();
                surface = null;
            }
        }
    }
}
