// Stand-in for media3 DrmSessionManager.
package androidx.media3.exoplayer.drm;

public interface DrmSessionManager {
}
