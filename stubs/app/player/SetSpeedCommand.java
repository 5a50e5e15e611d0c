// Stand-in for media3 PlaybackParameters under the name app.player.SetSpeedCommand.
package app.player;

public class SetSpeedCommand extends common.SetSpeedCommand {
    public SetSpeedCommand(float speed, float pitch) {
        super(speed, pitch);
    }
}
