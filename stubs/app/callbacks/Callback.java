// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.callbacks;

public class Callback {
    public static void onError(Object a0) {
    }
    public static void onResult(app.credentials.PlaybackCommand a0) {
    }
}
