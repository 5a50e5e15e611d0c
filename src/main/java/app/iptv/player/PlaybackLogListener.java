package app.iptv.player;

import androidx.media3.exoplayer.ExoPlayer;

import n0.V_2;
import n0.p0_2;
import n0.t0_2;

/**
 * Logs the current video format on size change, tracks change and first frame. It changes no
 * state.
 */
public final class PlaybackLogListener implements V_2 {
    public final LivePlayerView owner;

    public final ExoPlayer player;

    public PlaybackLogListener(LivePlayerView owner, ExoPlayer player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public final void a(t0_2 videoSize) {
        owner.logVideoFormat(player, "videoSizeChanged");
    }

    @Override
    public final void E(p0_2 tracks) {
        owner.logVideoFormat(player, "tracksChanged");
    }

    @Override
    public final void o() {
        owner.logVideoFormat(player, "firstFrame");
    }
}
