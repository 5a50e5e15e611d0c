// Stand-in for media3 PlaybackParameters.
package androidx.media3.common;

public class PlaybackParameters {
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
