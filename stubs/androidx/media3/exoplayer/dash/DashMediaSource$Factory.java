// Stand-in for media3 DashMediaSource.Factory, under the binary name the code imports (DashMediaSource$Factory).
package androidx.media3.exoplayer.dash;

import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

public class DashMediaSource$Factory extends DefaultMediaSourceFactory {
    public DashMediaSource$Factory(s0.h_2 dataSourceFactory) {
        super(dataSourceFactory);
    }
}
