// Stand-in for a library internal that only unreachable library code uses (DispatchRunnable.java); it
// lets that code compile.
package app.events;

public class HashCombiner {
    public static java.lang.Object runPending() {
        throw new UnsupportedOperationException();
    }
}
