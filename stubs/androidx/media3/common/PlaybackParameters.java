// Stand-in for media3 PlaybackParameters; the player keeps its parameters as this class.
package androidx.media3.common;

public class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f, 1f);

    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed) {
        this(speed, 1f);
    }

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
