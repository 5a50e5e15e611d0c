// Stand-in for media3 LoadingInfo: playbackPositionUs.
package androidx.media3.exoplayer;

public class LoadingInfo {
    public final long playbackPositionUs;

    public LoadingInfo(long playbackPositionUs) {
        this.playbackPositionUs = playbackPositionUs;
    }
}
