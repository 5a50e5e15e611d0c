// Stand-in for media3 MediaItem under the name media.MediaEntry.
package media;

import androidx.media3.common.MediaItem;
import android.net.Uri;

public class MediaEntry extends MediaItem {
    public MediaEntry(String mediaId, Uri uri, String mimeType) {
        super(mediaId, uri, mimeType);
    }
}
