/*
 * Turns a playback Candidate into a media3 MediaSource. The candidate's headers configure the
 * request factory handed to DefaultMediaSourceFactory, and its container hint picks an explicit
 * MIME type. A MediaItem is then assembled by hand from default clipping, live and metadata
 * settings. The item's media id comes from buildCacheKey, so the same label and URL always yield
 * the same id.
 */
package app.playback2;

import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class MediaSourceFactory {
    public static MediaSource createMediaSource2(Candidate candidate) {
        Intrinsics.checkNotNullParameter(candidate, "candidate");
        // The candidate's headers are applied to this factory through c(...) before it is wrapped,
        // so the resulting source is built with them.
        n1.e_2 httpRequestFactory = new n1.e_2(1);
        httpRequestFactory.r = true;
        httpRequestFactory.c((Map) candidate.headers);
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(httpRequestFactory);
        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
        MediaItem.DrmConfiguration.Builder drmBuilder = new MediaItem.DrmConfiguration.Builder();
        // Empty stream keys, empty request metadata and fresh default builders mean no clipping,
        // live override or stream filtering is set on the item.
        List streamKeys = Collections.EMPTY_LIST;
        u3.x0_2 subtitles = u3.x0_2.t;
        MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
        String url = candidate.url;
        Uri uri = url == null ? null : Uri.parse(url);
        String mediaId = buildCacheKey(candidate);
        // Locale.ROOT keeps the case-insensitive match independent of the device locale. A missing
        // hint matches no case.
        String lowerCase = (candidate.containerHint == null ? "" : candidate.containerHint).toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        String mimeType;
        // Matching is exact after lowercasing. "mpegts" and "ts" both map to MPEG-TS, while any
        // other hint, for example "mp4", leaves mimeType null so no explicit type is given.
        switch (lowerCase) {
            case "mpegts":
                mimeType = "video/mp2t";
                break;
            case "ss":
                mimeType = "application/vnd.ms-sstr+xml";
                break;
            case "ts":
                mimeType = "video/mp2t";
                break;
            case "hls":
                mimeType = "application/x-mpegURL";
                break;
            case "dash":
                mimeType = "application/dash+xml";
                break;
            default:
                mimeType = null;
                break;
        }
        com.google.android.gms.internal.play_billing.o0_2.w(drmBuilder.b == null || drmBuilder.a != null);
        MediaItem.LocalConfiguration localConfiguration = uri != null
                ? new MediaItem.LocalConfiguration(uri, mimeType, drmBuilder.a != null ? new MediaItem.DrmConfiguration(drmBuilder) : null, null, streamKeys, null, subtitles, -9223372036854775807L)
                : null;
        // The MediaItem is built directly with the id from buildCacheKey, so two candidates with
        // equal label and URL produce items with the same id.
        MediaSource mediaSourceCreateMediaSource = mediaSourceFactory.createMediaSource(new MediaItem(mediaId, new MediaItem.ClippingProperties(clippingBuilder), localConfiguration, new MediaItem.LiveConfiguration(liveBuilder), MediaMetadata.EMPTY, requestMetadata));
        Intrinsics.checkNotNullExpressionValue(mediaSourceCreateMediaSource, "createMediaSource(...)");
        return mediaSourceCreateMediaSource;
    }

    /**
     * Builds "vod:" + label + ":" + the URL's String hashCode. For example, label "Movie" and URL
     * "a" give "vod:Movie:97", and a negative hash keeps its minus sign. The URL must be non-null,
     * and a null label appears as the text "null".
     */
    public static String buildCacheKey(Candidate candidate) {
        Intrinsics.checkNotNullParameter(candidate, "candidate");
        return "vod:" + candidate.label + ":" + candidate.url.hashCode();
    }
}
