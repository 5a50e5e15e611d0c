// Stand-in for a library internal that only unreachable library code uses (DispatchRunnable.java); it
// lets that code compile.
package app.ui;

public class PlayerOverlay {
    public static java.lang.Object refresh() {
        throw new UnsupportedOperationException();
    }
}
