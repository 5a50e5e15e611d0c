// Stand-in for media3 DrmSessionEventListener and its EventDispatcher.
package androidx.media3.exoplayer.drm;

public interface DrmSessionEventListener {
    class EventDispatcher {
    }
}
