/*
 * Builds a media item from the URI with an empty id and no MIME type, so the format is inferred
 * from the URI. Its factory is a DefaultMediaSourceFactory over a DefaultDataSource for the given
 * context; neither depends on kind.
 */
package app.billing;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import android.content.Context;
import android.net.Uri;

import androidx.media3.datasource.DefaultDataSource;

import androidx.media3.common.MediaItem;

/**
 * A video read without HTTP: kind 0 is a Flutter asset (asset:///...), kind 1 an RTSP stream.
 */
public final class DirectSource extends VideoAsset {
    public final int kind;

    public DirectSource(String uri, int kind) {
        super(uri);
        this.kind = kind;
    }

    @Override
    public MediaItem createMediaItem() {
        return new MediaItem("", Uri.parse(uri), null);
    }

    @Override
    public MediaSource.Factory createDataSourceFactory(Context context) {
        return new DefaultMediaSourceFactory(new DefaultDataSource.Factory(context));
    }
}
