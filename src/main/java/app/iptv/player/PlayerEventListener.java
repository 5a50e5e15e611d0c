/*
 * Connects one handoff's target player to LivePlayerView. Size changes, the first frame and the
 * ready state each record a flag where one applies and then retry tryCompleteHandoff. A track
 * change first acquires a quality lease and applies its track override. A player error, or any
 * exception thrown while handling tracks, is passed to failHandoff.
 */
package app.iptv.player;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Tracks;
import androidx.media3.common.Player.Listener;
import n0.i0_2;
import androidx.media3.common.VideoSize;

public final class PlayerEventListener implements Listener {
    public final LivePlayerView view;
    public final LivePlaybackState state;
    public final LivePlaybackSession target;

    public PlayerEventListener(LivePlayerView view, LivePlaybackState state, LivePlaybackSession target) {
        this.view = view;
        this.state = state;
        this.target = target;
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        LivePlayerView.tryCompleteHandoff(view, state);
    }

    @Override
    public final void onRenderedFirstFrame() {
        state.rendered = true;
        LivePlayerView.tryCompleteHandoff(view, state);
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // 3 is the player's ready state
        if (playbackState == 3) {
            state.ready = true;
            LivePlayerView.tryCompleteHandoff(view, state);
        }
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        // Track events from a superseded state are ignored, so they cannot take a lease or change
        // a newer player's parameters.
        if (!view.isCurrent(state)) return;
        try {
            // The lease is taken only once per state; later track changes only retry completion.
            if (state.lease == null) {
                // If the session's handoff target has moved to another player, the exception is
                // caught below and the handoff fails instead of leasing for a stale player.
                if (target.handoffTarget != state.target) {
                    throw new IllegalStateException(
                            "Live handoff target is no longer current");
                }
                var lease = LivePlaybackSession.acquireLease(state.target);
                // A null lease leaves trackOverride and the selection parameters unchanged. The
                // override is stored on the session before the builder reads it.
                if (lease != null) target.trackOverride = (i0_2) lease.override;
                // The new player is asked for the leased variant.
                if (lease != null) state.target.setTrackSelectionParameters(new DefaultTrackSelector.Parameters(
                        new Parameters.Builder(state.target.getTrackSelectionParameters()).setOverrideForType(target.trackOverride)));
                // A null result is stored as null, so the next track change tries to acquire a
                // lease again.
                state.lease = lease;
            }
            LivePlayerView.tryCompleteHandoff(view, state);
        } catch (Throwable throwable) {
            view.failHandoff(state, throwable);
        }
    }

    /**
     * Unlike onTracksChanged, this passes errors on without checking whether the state is current.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
        view.failHandoff(state, error);
    }
}
