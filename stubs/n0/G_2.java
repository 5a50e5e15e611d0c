// Stand-in for media3 MediaItem under the obfuscated name n0.G_2 (a subclass of MediaItem that its
// callers still name).
package n0;

import android.net.Uri;

public class G_2 extends androidx.media3.common.MediaItem {
    public G_2(String mediaId, x_2 clipping, LocalConfiguration localConfiguration, B_2 live, J_2 metadata, D_2 requestMetadata) {
        super(mediaId, clipping, localConfiguration, live, metadata, requestMetadata);
    }

    /** A MediaItem with only an id, a URI and a MIME type (null when unknown). */
    public G_2(String mediaId, Uri uri, String mimeType) {
        super(mediaId, uri, mimeType);
    }
}
