// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.credentials;

public class PlayerSession {
    public static Object onError(Object a0) {
        throw new UnsupportedOperationException();
    }
    public static Object onResult(app.credentials.PlaybackCommand a0) {
        throw new UnsupportedOperationException();
    }
}
