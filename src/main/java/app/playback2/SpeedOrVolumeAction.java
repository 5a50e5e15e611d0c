/*
 * When b() is called, it applies the stored float to the owner, chosen by kind. For kind 0 the
 * owner's playbackSpeed is set, pushed to the player if there is one, and shown again in the speed
 * chip, speed options and controls. For any other kind the service player's volume is set from the
 * value passed through o0.g.e, and nothing happens without a player.
 */
package app.playback2;

import androidx.media3.common.PlaybackParameters;
import android.content.ContextWrapper;

import androidx.media3.exoplayer.ExoPlayer;

import com.elmelix.app.NativeVodPlayerActivity;
import com.elmelix.app.VodPlaybackService;

public final class SpeedOrVolumeAction implements Q4.a_2 {
    public final int kind;
    public final ContextWrapper owner;
    public final float value;

    // kind 0: playback speed on the player activity; otherwise: service volume.
    public SpeedOrVolumeAction(ContextWrapper owner, float value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final Object b() {
        switch (kind) {
            case 0: {
                // If the kind does not match the owner's real type, this cast throws
                // ClassCastException.
                NativeVodPlayerActivity activity = (NativeVodPlayerActivity) owner;
                // The speed is stored even when no player exists, so the chip and option refreshes
                // below read the new value either way.
                activity.playbackSpeed = value;
                ExoPlayer exoPlayer = activity.player;
                if (exoPlayer != null) {
                    PlaybackParameters command = new PlaybackParameters(activity.playbackSpeed);
                    exoPlayer.setPlaybackParameters(command);
                }
                activity.updateSpeedChip();
                activity.refreshSpeedOptions();
                activity.rebuildControls();
                return kotlin.Unit.INSTANCE;
            }
            default: {
                VodPlaybackService service = (VodPlaybackService) owner;
                ExoPlayer holder = service.player;
                if (holder != null) {
                    holder.setVolume(o0.g.e(value, 0.0f));
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
