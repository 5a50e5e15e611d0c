// Stand-in for media3 PlaybackException (obfuscated as n0.P_2): p = errorCode.
package n0;

public class P_2 extends common.PlaybackFailure {
    public final int p;

    public P_2(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.p = errorCode;
    }
}
