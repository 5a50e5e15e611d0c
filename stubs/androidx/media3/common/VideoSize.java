// Stand-in for media3 VideoSize: width, height.
package androidx.media3.common;

public class VideoSize {
    public static final VideoSize UNKNOWN = new VideoSize(0, 0);
    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        // Media3 also compares pixel aspect ratio; this one doesn't.
        return o instanceof VideoSize && ((VideoSize) o).width == width && ((VideoSize) o).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }
}
