// Stand-in for media3 SampleStream under the name app.media.SampleStream.
package app.media;

public interface SampleStream {
    void maybeThrowError() throws A0.z_2;
    int readData(t0.b_2 formatHolder, t0.f_2 buffer, int flags);
    boolean isReady();
    int skipData(long positionUs);
}
