// Stand-in for media3 MediaMetadata: EMPTY.
package androidx.media3.common;

public class MediaMetadata {
    public static final MediaMetadata EMPTY = new MediaMetadata();
}
