// Stand-in for media3 DashMediaSource.Factory, under the binary name the code imports (DashMediaSource$Factory).
package androidx.media3.exoplayer.dash;

public class DashMediaSource$Factory extends K0.s_2 {
    public DashMediaSource$Factory(s0.h_2 dataSourceFactory) {
        super(dataSourceFactory);
    }
}
