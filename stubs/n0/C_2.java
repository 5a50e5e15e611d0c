// Stand-in for media3 MediaItem.LocalConfiguration (obfuscated as n0.C_2): a / uri, b / mimeType.
package n0;

import android.net.Uri;

import java.util.List;
import java.util.Objects;

public class C_2 {
    public final Uri a;
    public final String b;
    public final Uri uri;
    public final String mimeType;
    public final z_2 drmConfiguration;
    public final List streamKeys;
    public final List subtitleConfigurations;
    public final long imageDurationMs;

    public C_2(Uri uri, String mimeType, z_2 drm, Object adsConfiguration, List streamKeys, String customCacheKey,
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
        return o instanceof C_2 && Objects.equals(uri, ((C_2) o).uri) && Objects.equals(mimeType, ((C_2) o).mimeType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uri, mimeType);
    }
}
