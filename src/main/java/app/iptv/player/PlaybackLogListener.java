/*
 * Forwards three player events (video size change, track change, first rendered frame) to
 * owner.logVideoFormat, passing this listener's player and a label naming the event. It has no
 * effect on playback, so the format is logged each time one of these events occurs.
 */
package app.iptv.player;

import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import androidx.media3.common.Player.Listener;
import androidx.media3.common.VideoSize;

public final class PlaybackLogListener implements Listener {
    public final LivePlayerView owner;

    public final ExoPlayer player;

    public PlaybackLogListener(LivePlayerView owner, ExoPlayer player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        owner.logVideoFormat(player, "videoSizeChanged");
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        owner.logVideoFormat(player, "tracksChanged");
    }

    @Override
    public final void onRenderedFirstFrame() {
        owner.logVideoFormat(player, "firstFrame");
    }
}
