// Stand-in for Flutter's io.flutter.view.TextureRegistry: hands out surfaces that Flutter shows
// as textures.
package io.flutter.view;

import android.view.Surface;

public interface TextureRegistry {
    SurfaceProducer createSurfaceProducer(SurfaceLifecycle lifecycle);

    /** Whether a producer's surface is dropped while the app is in the background. */
    enum SurfaceLifecycle {
        manual,
        resetInBackground
    }

    interface SurfaceProducer {
        long id();

        /** The surface to draw into, or null while none is available. */
        Surface getSurface();

        void setCallback(Callback callback);

        void release();

        interface Callback {
            void onSurfaceAvailable();

            void onSurfaceCleanup();
        }
    }
}
