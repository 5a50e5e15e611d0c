// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/DispatchRunnable.java
package app.media;

public class VideoSize {
    public VideoSize(int a0, int a1) {}
}
