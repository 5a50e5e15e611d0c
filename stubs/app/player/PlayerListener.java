// Stand-in for the media3 session listener that the session tells of a new playback speed, under
// the name app.player.PlayerListener.
package app.player;

import androidx.media3.common.PlaybackParameters;

public interface PlayerListener {
    void onSetSpeed(PlaybackParameters parameters);
}
