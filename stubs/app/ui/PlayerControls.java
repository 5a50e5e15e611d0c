// Stand-in for a library internal that only unreachable library code uses (DispatchRunnable.java); it
// lets that code compile.
package app.ui;

public class PlayerControls {
    public static java.lang.Object update(boolean a0) {
        throw new UnsupportedOperationException();
    }
}
