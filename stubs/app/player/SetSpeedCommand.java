// Stand-in for media3 PlaybackParameters under the name app.player.SetSpeedCommand.
package app.player;

import androidx.media3.common.PlaybackParameters;

public class SetSpeedCommand extends PlaybackParameters {
    public SetSpeedCommand(float speed, float pitch) {
        super(speed, pitch);
    }
}
