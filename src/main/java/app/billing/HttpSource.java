/*
 * Builds the media item and data-source factory for a network URI. The MIME type comes from
 * streamMime when set, otherwise from the type code. The factory sends the user agent, defaulting
 * to ExoPlayer, and any extra headers on each request.
 */
package app.billing;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import android.content.Context;
import android.net.Uri;

import androidx.media3.datasource.DefaultDataSource;

import java.util.Map;

import androidx.media3.common.MediaItem;

/**
 * A network video. Type 1 is progressive, 2 SmoothStreaming, 3 DASH and 4 HLS; a stream MIME
 * type from the x-iptv-stream-mime header takes precedence. The headers go with every request.
 */
public final class HttpSource extends VideoAsset {
    private static final String DEFAULT_USER_AGENT = "ExoPlayer";

    public final int type;
    public final Map<String, String> httpHeaders;
    public final String streamMime;
    public final String userAgent;

    public HttpSource(String uri, int type, Map<String, String> httpHeaders, String streamMime, String userAgent) {
        super(uri);
        this.type = type;
        this.httpHeaders = httpHeaders;
        this.streamMime = streamMime;
        this.userAgent = userAgent;
    }

    @Override
    public MediaItem createMediaItem() {
        String mimeType = streamMime;
        // Example: type 3 with no streamMime gives application/dash+xml. Type 1, or any unlisted
        // type, leaves the MIME type null, so the format is inferred from the URI.
        if (mimeType == null) {
            switch (type) {
                case 2:
                    mimeType = "application/vnd.ms-sstr+xml";
                    break;
                case 3:
                    mimeType = "application/dash+xml";
                    break;
                case 4:
                    mimeType = "application/x-mpegURL";
                    break;
                default:
                    break;
            }
        }
        return new MediaItem("", Uri.parse(uri), mimeType);
    }

    @Override
    public MediaSource.Factory createDataSourceFactory(Context context) {
        n1.e_2 httpFactory = new n1.e_2(0).setUserAgent(userAgent != null ? userAgent : DEFAULT_USER_AGENT);
        httpFactory.r = true;
        // httpHeaders must not be null, since isEmpty is called on it directly; an empty map skips
        // the call.
        if (!httpHeaders.isEmpty()) {
            httpFactory.c(httpHeaders);
        }
        // Wrapping the HTTP factory in DefaultDataSource.Factory sends network URIs through it,
        // while local URIs such as files are still read by DefaultDataSource itself.
        return new DefaultMediaSourceFactory(new DefaultDataSource.Factory(context, httpFactory));
    }
}
