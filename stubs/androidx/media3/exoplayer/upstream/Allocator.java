// Stand-in for media3 Allocator, the allocator a SampleQueue is built with.
package androidx.media3.exoplayer.upstream;

public interface Allocator {
}
