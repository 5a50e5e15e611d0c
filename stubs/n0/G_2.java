// Stand-in for media3 MediaItem (obfuscated as n0.G_2): a / mediaId, b / localConfiguration.
package n0;

import android.net.Uri;

import java.util.Objects;

public class G_2 {
    public final String a;
    public final C_2 b;
    public final String mediaId;
    public final C_2 localConfiguration;
    public final x_2 clippingConfiguration;
    public final B_2 liveConfiguration;
    public final J_2 mediaMetadata;
    public final D_2 requestMetadata;

    public G_2(String mediaId, x_2 clipping, C_2 localConfiguration, B_2 live, J_2 metadata, D_2 requestMetadata) {
        this.a = this.mediaId = mediaId;
        this.b = this.localConfiguration = localConfiguration;
        this.clippingConfiguration = clipping;
        this.liveConfiguration = live;
        this.mediaMetadata = metadata;
        this.requestMetadata = requestMetadata;
    }

    /** A MediaItem with only an id, a URI and a MIME type (null when unknown). */
    public G_2(String mediaId, Uri uri, String mimeType) {
        this(mediaId, new x_2(new v_2()), new C_2(uri, mimeType, null, null, java.util.Collections.EMPTY_LIST, null,
                u3.x0_2.t, -9223372036854775807L), new B_2(new A_2()), J_2.K, D_2.d);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof G_2)) return false;
        G_2 other = (G_2) o;
        return Objects.equals(mediaId, other.mediaId) && Objects.equals(localConfiguration, other.localConfiguration);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mediaId, localConfiguration);
    }
}
