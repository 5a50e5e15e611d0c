// Stand-in for media3 PlaybackException under the name media.PlaybackError.
package media;

public class PlaybackError extends n0.P_2 {
    public final int errorCode;

    public PlaybackError(String message, Throwable cause, int errorCode) {
        super(message, cause, errorCode);
        this.errorCode = errorCode;
    }
}
