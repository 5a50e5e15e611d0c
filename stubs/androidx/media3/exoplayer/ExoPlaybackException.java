// Stand-in for media3 ExoPlaybackException: type (0 source, 1 renderer, 2 unexpected, 3 remote).
// The player reports its errors as this class.
package androidx.media3.exoplayer;

import androidx.media3.common.PlaybackException;

public class ExoPlaybackException extends PlaybackException {
    public static final int TYPE_SOURCE = 0;

    public final int type;

    public ExoPlaybackException(int type, String message, Throwable cause, int errorCode) {
        super(message, cause, errorCode);
        this.type = type;
    }
}
