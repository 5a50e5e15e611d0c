/*
 * Runnable that performs one replacement on the request's player. It first asks the controller
 * whether the request is still the current replacement. It then loads the single media source,
 * prepares the player, applies play-when-ready, and posts the request's dispatch runnable after
 * timeoutMs on the controller's main handler.
 */
package app.billing;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.ExoPlayer;
import java.util.Collections;

/**
 * Issues a replacement: sets the new source on the request's player, prepares it and arms the
 * replacement timeout. A failure fails the request.
 */
public final class IssuePlaybackTask implements Runnable {
    public final AbstractPlayerController controller;
    public final PlaybackRequest request;
    public final ExoPlayer player;
    public final MediaSource mediaSource;
    public final boolean playWhenReady;
    public final long timeoutMs;

    public IssuePlaybackTask(AbstractPlayerController controller, PlaybackRequest request,
            ExoPlayer player, MediaSource mediaSource, boolean playWhenReady, long timeoutMs) {
        this.controller = controller;
        this.request = request;
        this.player = player;
        this.mediaSource = mediaSource;
        this.playWhenReady = playWhenReady;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void run() {
        // A request that is no longer current returns without touching the player or arming a
        // timeout.
        if (!controller.isCurrentReplacement(request)) {
            return;
        }
        try {
            player.setMediaSources(Collections.singletonList(mediaSource), true);
            player.prepare();
            // The flag is set only after prepare returns, so a throw from setMediaSources or
            // prepare leaves it unchanged.
            controller.prepareIssued = true;
            player.setPlayWhenReady(playWhenReady);
            // The timeout is armed last, so if any earlier step throws, no timeout is posted and
            // the catch reports the failure instead.
            controller.mainHandler.postDelayed(request.dispatch, timeoutMs);
            AbstractPlayerController.logReplacement(request, "issued", "timeoutMs=" + timeoutMs, null);
        } catch (Throwable error) {
            controller.onPlaybackFailed(request, error);
        }
    }
}
