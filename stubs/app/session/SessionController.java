// Stand-in for a library internal that only unreachable library code uses (DispatchRunnable.java); it
// lets that code compile.
package app.session;

public class SessionController {
    public static java.lang.Object update() {
        throw new UnsupportedOperationException();
    }
}
