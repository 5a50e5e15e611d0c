// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.futurestate;

public class Helper {
    public boolean compareAndSetValue(app.concurrent.TrackedFuture a0, Object a1, Object a2) {
        throw new UnsupportedOperationException();
    }
}
