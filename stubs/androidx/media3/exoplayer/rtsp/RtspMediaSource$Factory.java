// Stand-in for media3 RtspMediaSource.Factory, under the binary name the code imports
// (RtspMediaSource$Factory). RTSP needs no data source factory.
package androidx.media3.exoplayer.rtsp;

import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

public class RtspMediaSource$Factory extends DefaultMediaSourceFactory {
    public RtspMediaSource$Factory() {
        super(null);
    }
}
