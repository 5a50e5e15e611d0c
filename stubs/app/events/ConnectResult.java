// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/events/TaskRunnable.java
package app.events;

public class ConnectResult {
    public static String KEY_BINDER;
    public ConnectResult(int a0, int a1, app.events.LayoutHost a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8, Object a9, android.os.Bundle a10, Object a11, Object a12, android.media.session.MediaSession.Token a13) {}
    public android.os.Bundle toBundle(Object a0) {
        throw new UnsupportedOperationException();
    }
}
