// Stand-in for media3 SampleStream.
package androidx.media3.exoplayer.source;

public interface SampleStream {
    void maybeThrowError() throws A0.z_2;
    int readData(t0.b_2 formatHolder, t0.f_2 buffer, int flags);
    boolean isReady();
    int skipData(long positionUs);
}
