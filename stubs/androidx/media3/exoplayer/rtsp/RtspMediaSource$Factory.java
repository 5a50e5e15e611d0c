// Stand-in for media3 RtspMediaSource.Factory, under the binary name the code imports
// (RtspMediaSource$Factory). RTSP needs no data source factory.
package androidx.media3.exoplayer.rtsp;

public class RtspMediaSource$Factory extends K0.s_2 {
    public RtspMediaSource$Factory() {
        super(null);
    }
}
