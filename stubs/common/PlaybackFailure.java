// Stand-in for media3 PlaybackException under the name common.PlaybackFailure (base of n0.P_2).
package common;

public class PlaybackFailure extends Exception {
    public PlaybackFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
