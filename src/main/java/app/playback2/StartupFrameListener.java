/*
 * Settles the outcome of one playback start request at most once. Each callback returns early once
 * the shared handled flag is set. Otherwise it acts only while sessionId is still the service's
 * current request, then sets the flag and clears the pending timeout. Reaching the ended state or
 * any player error goes to errorHandler with a message and a flag. A first rendered frame of the
 * expected media item goes to onSuccess.
 */
package app.playback2;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import com.elmelix.app.VodPlaybackService;
import kotlin.jvm.internal.Ref;

public final class StartupFrameListener implements Player.Listener {
    /**
     * A mutable box, so any code holding the same Ref sees the flag set by this listener.
     */
    public final Ref.BooleanRef handled;
    public final com.elmelix.app.VodPlaybackService service;
    public final long sessionId;
    public final androidx.media3.exoplayer.ExoPlayer player;
    public final String expectedUrl;
    public final Q4.a_2 onSuccess;
    public final Q4.p_2 errorHandler;

    public StartupFrameListener(Ref.BooleanRef handled, VodPlaybackService service, long sessionId, ExoPlayer player, String expectedUrl,
                               Q4.a_2 onSuccess, Q4.p_2 errorHandler) {
        this.handled = handled;
        this.service = service;
        this.sessionId = sessionId;
        this.player = player;
        this.expectedUrl = expectedUrl;
        this.onSuccess = onSuccess;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        Ref.BooleanRef handled = this.handled;
        if (handled.element) {
            return;
        }
        VodPlaybackService service = this.service;
        // State 4 is the ended state: the stream finished before any frame was rendered, and this
        // is reported with false as the second argument.
        if (service.isCurrentRequest(this.sessionId) && playbackState == 4) {
            handled.element = true;
            service.clearPendingTimeout();
            this.errorHandler.f("Stream ended before a video frame was rendered", Boolean.FALSE);
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        R4.h_2.e(error, "error");
        Ref.BooleanRef handled = this.handled;
        if (handled.element) {
            return;
        }
        VodPlaybackService service = this.service;
        if (service.isCurrentRequest(this.sessionId)) {
            handled.element = true;
            service.clearPendingTimeout();
            String messageString = error.getMessage();
            if (messageString == null) {
                messageString = "Playback failed before first frame";
            }
            // The second argument is true for an ExoPlaybackException of type renderer (1) or
            // unexpected (2), and for other exceptions when the error code is 4001 or 4003
            // (decoder init and decoding failures).
            boolean unavailable = error instanceof ExoPlaybackException
                    ? ((ExoPlaybackException) error).type == 1 || ((ExoPlaybackException) error).type == 2
                    : error.errorCode == 4003 || error.errorCode == 4001;
            this.errorHandler.f(messageString, unavailable);
        }
    }

    @Override
    public final void onRenderedFirstFrame() {
        Ref.BooleanRef handled = this.handled;
        if (handled.element) {
            return;
        }
        VodPlaybackService service = this.service;
        if (service.isCurrentRequest(this.sessionId)) {
            MediaItem mediaItem = this.player.getCurrentMediaItem();
            String playerUrl = mediaItem != null ? mediaItem.mediaId : null;
            // A frame counts only when the current item's mediaId equals expectedUrl; a frame from
            // another item leaves handled unset, so later events can still settle the request.
            if (R4.h_2.a(playerUrl, this.expectedUrl)) {
                handled.element = true;
                service.clearPendingTimeout();
                this.onSuccess.b();
            }
        }
    }
}
