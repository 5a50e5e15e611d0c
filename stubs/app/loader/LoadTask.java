// Stand-in for a library internal that only unreachable library code uses (DispatchRunnable.java); it
// lets that code compile.
package app.loader;

public class LoadTask {
    public static java.lang.Object proceed() {
        throw new UnsupportedOperationException();
    }
}
