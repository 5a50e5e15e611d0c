package app.billing;

/**
 * Holds an asset and its flags. mediatekLiveFramePacing is forwarded to LivePlaybackSession.
 */
public final class VideoSource {
    public final VideoAsset asset;
    public final boolean deferPlatformPrepare;
    public final boolean mediatekLiveFramePacing;

    public VideoSource(VideoAsset asset, boolean deferPlatformPrepare, boolean mediatekLiveFramePacing) {
        this.asset = asset;
        this.deferPlatformPrepare = deferPlatformPrepare;
        this.mediatekLiveFramePacing = mediatekLiveFramePacing;
    }
}
