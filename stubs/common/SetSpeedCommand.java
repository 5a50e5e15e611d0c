// Stand-in for media3 PlaybackParameters under the name common.SetSpeedCommand; the player keeps
// its parameters as this class.
package common;

import androidx.media3.common.PlaybackParameters;

public class SetSpeedCommand extends PlaybackParameters {
    public static final SetSpeedCommand DEFAULT = new SetSpeedCommand(1f, 1f);

    public SetSpeedCommand(float speed, float pitch) {
        super(speed, pitch);
    }
}
