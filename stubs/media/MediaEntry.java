// Stand-in for media3 MediaItem under the name media.MediaEntry.
package media;

import android.net.Uri;

public class MediaEntry extends n0.G_2 {
    public MediaEntry(String mediaId, Uri uri, String mimeType) {
        super(mediaId, uri, mimeType);
    }
}
