/*
 * Forwards a player's events to a LivePlaybackSession. Track changes capture the current item and
 * then its video format. Item transitions record the new item while transition tracking is on, and
 * clear the stored item and format when the item differs. The first rendered frame is both logged
 * and reported.
 */
package app.iptv.player;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.common.Tracks;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player.Listener;

public final class PlayerEventRelay implements Listener {
    public final LivePlaybackSession owner;

    public PlayerEventRelay(LivePlaybackSession owner) {
        this.owner = owner;
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        LivePlaybackSession playbackSession = this.owner;
        // The current item is captured before the selected video format.
        playbackSession.captureCurrentItem();
        playbackSession.captureVideoFormat(tracks);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        LivePlaybackSession playbackSession = this.owner;
        // While tracking, the new item is stored, its format is reset, and C0, if set in the
        // selector parameters, is followed by a copy with P cleared.
        if (playbackSession.transitionTracking) {
            playbackSession.transitionItem = mediaItem;
            playbackSession.transitionVideoFormat = null;
            DefaultTrackSelector trackSelector = playbackSession.trackSelector;
            if (trackSelector != null && trackSelector.getParameters().C0) {
                DefaultTrackSelector selector = playbackSession.trackSelector;
                DefaultTrackSelector.Parameters parameters = selector.getParameters();
                Parameters.Builder builder = new Parameters.Builder(parameters);
                builder.P = false;
                selector.setParameters(new DefaultTrackSelector.Parameters(builder));
            }
        }
        MediaItem current = playbackSession.currentItem;
        // An item equal to the stored one keeps the captured item and format; any other item, null
        // included, clears both.
        if (current != null && current.equals(mediaItem)) {
            return;
        }
        playbackSession.currentItem = null;
        playbackSession.currentVideoFormat = null;
    }

    @Override
    public final void onRenderedFirstFrame() {
        LivePlaybackSession playbackSession = this.owner;
        playbackSession.logRenderedFrame("first-frame");
        playbackSession.reportRenderedFrame("first-frame");
    }
}
