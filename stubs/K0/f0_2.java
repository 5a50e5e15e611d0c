// Stand-in for media3 SampleQueue (obfuscated as K0.f0_2): p = getAdjustedUpstreamFormat, the hook
// subclasses use to rewrite each sample format. The stand-in queues no samples.
package K0;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.upstream.Allocator;

public class f0_2 {
    public final Allocator allocator;
    public final DrmSessionManager drmSessionManager;
    public final DrmSessionEventListener.EventDispatcher drmEventDispatcher;

    public f0_2(Allocator allocator, DrmSessionManager drmSessionManager, DrmSessionEventListener.EventDispatcher drmEventDispatcher) {
        this.allocator = allocator;
        this.drmSessionManager = drmSessionManager;
        this.drmEventDispatcher = drmEventDispatcher;
    }

    public n0.q p(n0.q format) {
        return format;
    }
}
