// Stand-in for a library internal that only unreachable library code uses; it lets that code
// compile. Used by: app/player/DispatchRunnable.java
package app.media;

public class TrackFormat {
    public int height;
    public float pixelRatio;
    public int width;
    public TrackFormat(app.media.TrackFormatBuilder a0) {}
}
