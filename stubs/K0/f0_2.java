// Stand-in for media3 SampleQueue (obfuscated as K0.f0_2): p = getAdjustedUpstreamFormat, the hook
// subclasses use to rewrite each sample format. The stand-in queues no samples.
package K0;

public class f0_2 {
    public final i2.i_2 allocator;
    public final z0.n_2 drmSessionManager;
    public final z0.j_2 drmEventDispatcher;

    public f0_2(i2.i_2 allocator, z0.n_2 drmSessionManager, z0.j_2 drmEventDispatcher) {
        this.allocator = allocator;
        this.drmSessionManager = drmSessionManager;
        this.drmEventDispatcher = drmEventDispatcher;
    }

    public n0.q p(n0.q format) {
        return format;
    }
}
