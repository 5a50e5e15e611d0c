// Stand-in for media3 MediaItem: a / mediaId, b / localConfiguration. Its LocalConfiguration keeps
// a / uri and b / mimeType.
package androidx.media3.common;

import android.net.Uri;

import java.util.List;
import java.util.Objects;

public class MediaItem {
    public static class LocalConfiguration {
        public final Uri a;
        public final String b;
        public final Uri uri;
        public final String mimeType;
        public final n0.z_2 drmConfiguration;
        public final List streamKeys;
        public final List subtitleConfigurations;
        public final long imageDurationMs;

        public LocalConfiguration(Uri uri, String mimeType, n0.z_2 drm, Object adsConfiguration, List streamKeys, String customCacheKey,
                u3.x0_2 subtitleConfigurations, long imageDurationMs) {
            this.a = this.uri = uri;
            this.b = this.mimeType = mimeType;
            this.drmConfiguration = drm;
            this.streamKeys = streamKeys;
            this.subtitleConfigurations = subtitleConfigurations;
            this.imageDurationMs = imageDurationMs;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof LocalConfiguration && Objects.equals(uri, ((LocalConfiguration) o).uri) && Objects.equals(mimeType, ((LocalConfiguration) o).mimeType);
        }

        @Override
        public int hashCode() {
            return Objects.hash(uri, mimeType);
        }
    }

    public final String a;
    public final LocalConfiguration b;
    public final String mediaId;
    public final LocalConfiguration localConfiguration;
    public final n0.x_2 clippingConfiguration;
    public final n0.B_2 liveConfiguration;
    public final n0.J_2 mediaMetadata;
    public final n0.D_2 requestMetadata;

    public MediaItem(String mediaId, n0.x_2 clipping, LocalConfiguration localConfiguration, n0.B_2 live, n0.J_2 metadata, n0.D_2 requestMetadata) {
        this.a = this.mediaId = mediaId;
        this.b = this.localConfiguration = localConfiguration;
        this.clippingConfiguration = clipping;
        this.liveConfiguration = live;
        this.mediaMetadata = metadata;
        this.requestMetadata = requestMetadata;
    }

    /** A MediaItem with only an id, a URI and a MIME type (null when unknown). */
    public MediaItem(String mediaId, Uri uri, String mimeType) {
        this(mediaId, new n0.x_2(new n0.v_2()), new LocalConfiguration(uri, mimeType, null, null, java.util.Collections.EMPTY_LIST, null,
                u3.x0_2.t, -9223372036854775807L), new n0.B_2(new n0.A_2()), n0.J_2.K, n0.D_2.d);
    }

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
