// Stand-in for media3 PlaybackParameters (obfuscated as n0.Q_2).
package n0;

public class Q_2 {
    public final float speed;
    public final float pitch;

    public Q_2(float speed) {
        this(speed, 1f);
    }

    public Q_2(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
