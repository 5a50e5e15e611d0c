// Stand-in for a library internal that only unreachable library code uses (DispatchRunnable.java); it
// lets that code compile.
package app.ui;

public class VideoPlayerView {
    public static java.lang.Object invalidate() {
        throw new UnsupportedOperationException();
    }
}
