package app.billing;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * A pending media-source replacement: the player it was issued on, the item it waits for, and the
 * tasks that issue it and time it out.
 */
public final class PlaybackRequest {
    public final ExoPlayer player;
    public final MediaItem mediaItem;
    public final PlaybackStateCallback listener;
    public final boolean playWhenReady;
    public final String kind;
    public final long startNanos;
    public FirstFrameListener firstFrameListener;
    public Runnable dispatch;
    public IssuePlaybackTask issue;
    public boolean firstFrameShown;

    public PlaybackRequest(ExoPlayer player, MediaItem mediaItem, PlaybackStateCallback listener,
            boolean playWhenReady, String kind, long startNanos) {
        this.player = player;
        this.mediaItem = mediaItem;
        this.listener = listener;
        this.playWhenReady = playWhenReady;
        this.kind = kind;
        this.startNanos = startNanos;
    }
}
