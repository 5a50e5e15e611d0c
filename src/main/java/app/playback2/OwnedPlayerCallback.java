/*
 * Receives a ready ExoPlayer and binds it to the native VOD activity, unless the activity is
 * finishing or an exit was requested. A player that differs from activity.player, or is not the
 * one set on playerView, goes through attachPlayer. A player already in both places only gets
 * focus back on playerView and, if requested, has playback posted as an ActivityPlaybackTask.
 */
package app.playback2;

import androidx.media3.ui.PlayerView;
import android.view.View;

import com.elmelix.app.NativeVodPlayerActivity;

public final class OwnedPlayerCallback implements Q4.l_2 {
    /**
     * Passed to attachPlayer, and also decides whether playback is posted for a player that is
     * already attached.
     */
    public final boolean playWhenAttached;

    public final com.elmelix.app.NativeVodPlayerActivity activity;

    public OwnedPlayerCallback(com.elmelix.app.NativeVodPlayerActivity nativeVodPlayerActivity, boolean playWhenAttached) {
        this.playWhenAttached = playWhenAttached;
        this.activity = nativeVodPlayerActivity;
    }

    @Override
    public final Object a(Object player) {
        androidx.media3.exoplayer.ExoPlayer exoPlayer = (androidx.media3.exoplayer.ExoPlayer) player;
        R4.h_2.e(exoPlayer, "ownedPlayer");
        NativeVodPlayerActivity nativeVodPlayerActivity = this.activity;
        if (nativeVodPlayerActivity.isFinishing() || nativeVodPlayerActivity.exitRequested) {
            return kotlin.Unit.INSTANCE;
        }
        // attachPlayer is skipped only when both the activity field and the view's player already
        // refer to this player.
        if (nativeVodPlayerActivity.player != exoPlayer) {
            nativeVodPlayerActivity.attachPlayer(exoPlayer, this.playWhenAttached);
        } else {
            PlayerView videoPlayerView = nativeVodPlayerActivity.playerView;
            if (videoPlayerView == null) {
                R4.h_2.i("playerView");
                throw null;
            }
            if (videoPlayerView.getPlayer() != exoPlayer) {
                nativeVodPlayerActivity.attachPlayer(exoPlayer, this.playWhenAttached);
            } else {
                View view = nativeVodPlayerActivity.playerView;
                if (view == null) {
                    R4.h_2.i("playerView");
                    throw null;
                }
                view.requestFocus();
                // When already attached, only focus is restored. Playback is posted when requested
                // and controls are not active, using the startup generation captured here.
                if (this.playWhenAttached && !nativeVodPlayerActivity.controlsActive) {
                    int currentEpisode = nativeVodPlayerActivity.startupGeneration;
                    View view2 = nativeVodPlayerActivity.playerView;
                    if (view2 == null) {
                        R4.h_2.i("playerView");
                        throw null;
                    }
                    view2.post(new ActivityPlaybackTask(nativeVodPlayerActivity, exoPlayer, currentEpisode, 0));
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
