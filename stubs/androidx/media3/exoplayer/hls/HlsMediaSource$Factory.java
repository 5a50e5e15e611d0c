// Stand-in for media3 HlsMediaSource.Factory, under the binary name the code imports (HlsMediaSource$Factory).
package androidx.media3.exoplayer.hls;

import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

public class HlsMediaSource$Factory extends DefaultMediaSourceFactory {
    public HlsMediaSource$Factory(s0.h_2 dataSourceFactory) {
        super(dataSourceFactory);
    }
}
