// Stand-in for media3 HlsMediaSource.Factory, under the binary name the code imports (HlsMediaSource$Factory).
package androidx.media3.exoplayer.hls;

public class HlsMediaSource$Factory extends K0.s_2 {
    public HlsMediaSource$Factory(s0.h_2 dataSourceFactory) {
        super(dataSourceFactory);
    }
}
