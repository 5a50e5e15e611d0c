// Stand-in for a library internal that only unreachable library code uses (DispatchRunnable.java); it
// lets that code compile.
package app.player;

public class FrameScheduler {
    public static java.lang.Object pendingCount;
}
