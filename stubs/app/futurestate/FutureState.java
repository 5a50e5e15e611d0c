// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/bridge/RtspResponseTask.java
package app.futurestate;

public class FutureState {
    public static Object NULL_RESULT;
    public static app.futurestate.Helper helper;
    public static void complete(app.concurrent.TrackedFuture a0) {
    }
}
