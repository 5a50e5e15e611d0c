// Stand-in for media3 ExoPlaybackException (obfuscated as u0.j_2): y = type
// (0 source, 1 renderer, 2 unexpected, 3 remote). The player reports its errors as this class.
package u0;

import androidx.media3.common.PlaybackException;

public class j_2 extends PlaybackException {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_UNEXPECTED = 2;

    public final int y;

    public j_2(int type, Throwable cause, int errorCode) {
        super(cause == null ? "type " + type : cause.getMessage(), cause, errorCode);
        this.y = type;
    }

    public j_2(int type, String message, Throwable cause, int errorCode) {
        super(message, cause, errorCode);
        this.y = type;
    }
}
