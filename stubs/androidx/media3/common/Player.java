// Stand-in for media3 Player: the readable player API its callers use.
package androidx.media3.common;

import android.view.Surface;
import android.view.SurfaceView;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;
    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;
    int DISCONTINUITY_REASON_AUTO_TRANSITION = 0;
    int DISCONTINUITY_REASON_SEEK = 1;
    int PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST = 1;
    int MEDIA_ITEM_TRANSITION_REASON_REPEAT = 0;
    int MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED = 3;

    /** The player's events; each method does nothing unless overridden. */
    interface Listener {
        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
        default void onPlaybackStateChanged(int playbackState) {}
        default void onTracksChanged(Tracks tracks) {}
        default void onPlayerError(PlaybackException error) {}
        default void onIsPlayingChanged(boolean isPlaying) {}
        default void onIsLoadingChanged(boolean isLoading) {}
        default void onVideoSizeChanged(VideoSize videoSize) {}
        default void onMediaItemTransition(MediaItem mediaItem, int reason) {}
        default void onRenderedFirstFrame() {}
        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}
        /**
         * Positions arrive as media.PlayerPosition here, where media3 passes Player.PositionInfo
         * objects.
         */
        default void onPositionDiscontinuity(media.PlayerPosition oldPosition, media.PlayerPosition newPosition, int reason) {}
    }

    void addListener(Listener listener);
    void removeListener(Listener listener);
    void setMediaItem(MediaItem mediaItem);
    void clearMediaItems();
    MediaItem getCurrentMediaItem();
    void prepare();
    void play();
    void pause();
    void setPlayWhenReady(boolean playWhenReady);
    boolean getPlayWhenReady();
    void stop();
    void release();
    void seekTo(long positionMs);
    void seekToDefaultPosition();
    long getMaxSeekToPreviousPosition();
    int getPlaybackState();
    boolean isPlaying();
    boolean isLoading();
    long getCurrentPosition();
    long getBufferedPosition();
    long getDuration();
    boolean isCurrentMediaItemSeekable();
    Timeline getCurrentTimeline();
    Tracks getCurrentTracks();
    void setRepeatMode(int repeatMode);
    int getRepeatMode();
    void setVolume(float volume);
    float getVolume();
    void setPlaybackParameters(PlaybackParameters parameters);
    void setPlaybackSpeed(float speed);
    PlaybackParameters getPlaybackParameters();
    void setVideoSurface(Surface surface);
    void setVideoSurfaceView(SurfaceView surfaceView);
    void clearVideoSurfaceView(SurfaceView surfaceView);
    void clearVideoSurface();
    VideoSize getVideoSize();
    PlaybackException getPlayerError();
    /**
     * Typed as DefaultTrackSelector.Parameters here, where media3's Player gets and sets the
     * broader TrackSelectionParameters.
     */
    androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters getTrackSelectionParameters();
    void setTrackSelectionParameters(androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters parameters);
}
