// Stand-in for media3 MediaItem.
package androidx.media3.common;

import android.net.Uri;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class MediaItem {
    public static class ClippingConfiguration {
        /** No clipping. */
        public static final class Builder {
            public long startPositionMs = 0L;
            public long endPositionMs = Long.MIN_VALUE;
        }
    }

    public static final class ClippingProperties extends ClippingConfiguration {
        public final long startPositionMs;
        public final long endPositionMs;

        public ClippingProperties(ClippingConfiguration.Builder builder) {
            this.startPositionMs = builder.startPositionMs;
            this.endPositionMs = builder.endPositionMs;
        }
    }

    public static final class DrmConfiguration {
        /** a scheme, b license URI. */
        public static final class Builder {
            public UUID a;
            public Uri b;
        }

        public final UUID scheme;
        public final Uri licenseUri;

        public DrmConfiguration(Builder builder) {
            this.scheme = builder.a;
            this.licenseUri = builder.b;
        }
    }

    public static final class LiveConfiguration {
        /** Values unset. */
        public static final class Builder {
            public long targetOffsetMs = -9223372036854775807L;
        }

        public final long targetOffsetMs;

        public LiveConfiguration(Builder builder) {
            this.targetOffsetMs = builder.targetOffsetMs;
        }
    }

    public static final class RequestMetadata {
        public static final RequestMetadata EMPTY = new RequestMetadata();
    }

    public static class LocalConfiguration {
        public final Uri uri;
        public final String mimeType;
        public final DrmConfiguration drmConfiguration;
        public final List streamKeys;
        public final List subtitleConfigurations;
        public final long imageDurationMs;

        /**
         * Unlike media3, adsConfiguration and customCacheKey are taken but not kept, so nothing
         * can read them back.
         */
        public LocalConfiguration(Uri uri, String mimeType, DrmConfiguration drm, Object adsConfiguration, List streamKeys, String customCacheKey,
                u3.x0_2 subtitleConfigurations, long imageDurationMs) {
            this.uri = uri;
            this.mimeType = mimeType;
            this.drmConfiguration = drm;
            this.streamKeys = streamKeys;
            this.subtitleConfigurations = subtitleConfigurations;
            this.imageDurationMs = imageDurationMs;
        }

        /**
         * Compares only uri and mimeType; media3 also compares the other fields, such as DRM,
         * stream keys and subtitles.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof LocalConfiguration && Objects.equals(uri, ((LocalConfiguration) o).uri) && Objects.equals(mimeType, ((LocalConfiguration) o).mimeType);
        }

        @Override
        public int hashCode() {
            return Objects.hash(uri, mimeType);
        }
    }

    public final String mediaId;
    public final LocalConfiguration localConfiguration;
    public final ClippingProperties clippingConfiguration;
    public final LiveConfiguration liveConfiguration;
    public final MediaMetadata mediaMetadata;
    public final RequestMetadata requestMetadata;

    public MediaItem(String mediaId, ClippingProperties clipping, LocalConfiguration localConfiguration, LiveConfiguration live, MediaMetadata metadata, RequestMetadata requestMetadata) {
        this.mediaId = mediaId;
        this.localConfiguration = localConfiguration;
        this.clippingConfiguration = clipping;
        this.liveConfiguration = live;
        this.mediaMetadata = metadata;
        this.requestMetadata = requestMetadata;
    }

    /** A MediaItem with only an id, a URI and a MIME type (null when unknown). */
    public MediaItem(String mediaId, Uri uri, String mimeType) {
        // media3 keeps its MediaItem constructor private; items there come from MediaItem.Builder.
        this(mediaId, new ClippingProperties(new ClippingConfiguration.Builder()), new LocalConfiguration(uri, mimeType, null, null, java.util.Collections.EMPTY_LIST, null,
                u3.x0_2.t, -9223372036854775807L), new LiveConfiguration(new LiveConfiguration.Builder()), MediaMetadata.EMPTY, RequestMetadata.EMPTY);
    }

    /**
     * Only mediaId and localConfiguration count here, while media3 also compares clipping, live
     * configuration, metadata and request metadata.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaItem)) return false;
        MediaItem other = (MediaItem) o;
        return Objects.equals(mediaId, other.mediaId) && Objects.equals(localConfiguration, other.localConfiguration);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mediaId, localConfiguration);
    }
}
