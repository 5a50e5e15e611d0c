package media.support;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/** API 27+ frame grab for the seek preview: the frame closest to the time, not the nearest sync frame. */
public final class RetrieverCompat {
    private RetrieverCompat() {
    }

    public static Bitmap getFrameAtTime(MediaMetadataRetriever retriever, long timeUs) {
        return retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
    }
}
