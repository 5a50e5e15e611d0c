package app.billing;

import androidx.media3.exoplayer.source.MediaSource;
import android.content.Context;

import androidx.media3.common.MediaItem;

/**
 * A video the plugin plays: the media item for the player and the factory that reads its bytes.
 * PlayerFactory builds every player of a source from it.
 */
public abstract class VideoAsset {
    public final String uri;

    protected VideoAsset(String uri) {
        this.uri = uri;
    }

    public abstract MediaItem createMediaItem();

    public abstract MediaSource.Factory createDataSourceFactory(Context context);
}
