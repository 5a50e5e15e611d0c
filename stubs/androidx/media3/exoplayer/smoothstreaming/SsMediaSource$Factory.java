// Stand-in for media3 SsMediaSource.Factory, under the binary name the code imports (SsMediaSource$Factory).
package androidx.media3.exoplayer.smoothstreaming;

import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

public class SsMediaSource$Factory extends DefaultMediaSourceFactory {
    public SsMediaSource$Factory(s0.h_2 dataSourceFactory) {
        super(dataSourceFactory);
    }
}
