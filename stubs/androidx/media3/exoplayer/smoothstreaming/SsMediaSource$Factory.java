// Stand-in for media3 SsMediaSource.Factory, under the binary name the code imports (SsMediaSource$Factory).
package androidx.media3.exoplayer.smoothstreaming;

public class SsMediaSource$Factory extends K0.s_2 {
    public SsMediaSource$Factory(s0.h_2 dataSourceFactory) {
        super(dataSourceFactory);
    }
}
