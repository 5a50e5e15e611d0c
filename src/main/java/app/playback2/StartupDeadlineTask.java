/*
 * Soft startup deadline check for a VOD candidate, posted to run on the service's handler. It
 * returns early when the shared BooleanRef is already set or the request is no longer current,
 * then samples the ExoPlayer to judge startup progress. Without progress it sets the ref, clears
 * the pending timeout and reports a timeout failure. With progress it posts a DeferredTask as a
 * hard timeout, capped by the remaining transaction deadline.
 */
package app.playback2;

import androidx.media3.common.VideoSize;
import androidx.media3.common.MediaItem;
import android.os.SystemClock;
import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import com.elmelix.app.VodPlaybackService;

import java.util.Collection;
import java.util.Objects;
import kotlin.jvm.internal.Ref;

public final class StartupDeadlineTask implements Runnable {
    public final Ref.BooleanRef state;
    public final VodPlaybackService service;
    public final long requestKey;
    public final ExoPlayer player;
    public final String itemId;
    public final long baselinePositionMs;
    public final Candidate candidate;
    public final Q4.p_2 callback;
    public final Long deadlineMs;

    public StartupDeadlineTask(Ref.BooleanRef state, VodPlaybackService service, long requestKey, ExoPlayer player, String itemId, long baselinePositionMs, Candidate candidate, Q4.p_2 callback, Long deadlineMs) {
        this.state = state;
        this.service = service;
        this.requestKey = requestKey;
        this.player = player;
        this.itemId = itemId;
        this.baselinePositionMs = baselinePositionMs;
        this.candidate = candidate;
        this.callback = callback;
        this.deadlineMs = deadlineMs;
    }

    @Override
    public final void run() {
        Ref.BooleanRef state = this.state;
        // The same ref is handed to the DeferredTask posted below; once it is set, later runs of
        // this check do nothing.
        if (state.element) {
            return;
        }
        VodPlaybackService service = this.service;
        long requestKey = this.requestKey;
        if (!service.isCurrentRequest(requestKey)) {
            return;
        }
        ExoPlayer exo = this.player;
        MediaItem mediaItem = exo.getCurrentMediaItem();
        // Progress counts only for the expected item; a different or missing media id means no
        // progress whatever else the player shows.
        boolean sameItem = Objects.equals(mediaItem != null ? mediaItem.mediaId : null, itemId);
        int playbackState = exo.getPlaybackState();
        boolean loading = exo.isLoading();
        boolean timelineEmpty = exo.getCurrentTimeline().isEmpty();
        boolean hasTimeline = !timelineEmpty;
        Collection groups = exo.getCurrentTracks().a;
        boolean tracksEmpty = groups.isEmpty();
        boolean hasTracks = !tracksEmpty;
        VideoSize videoSize = exo.getVideoSize();
        int height = videoSize.height;
        int width = videoSize.width;
        boolean hasVideoSize = width > 0 && height > 0;
        // Advances are measured from the baseline and clamped at zero. For example, baseline 10000
        // and buffered 10200 give 200, below the 250 ms threshold.
        long bufferedAdvanceMs = exo.getBufferedPosition() - baselinePositionMs;
        if (bufferedAdvanceMs < 0L) {
            bufferedAdvanceMs = 0L;
        }
        long positionAdvanceMs = exo.getCurrentPosition() - baselinePositionMs;
        if (positionAdvanceMs < 0L) {
            positionAdvanceMs = 0L;
        }
        // Any sign of startup activity on the expected item extends the deadline.
        boolean progress = sameItem && (loading || playbackState == 2 || playbackState == 3 || !timelineEmpty || !tracksEmpty || hasVideoSize || bufferedAdvanceMs >= 250L || positionAdvanceMs > 0L);
        // In ExoPlayer, states 2 and 3 are buffering and ready; the log records every input to the
        // progress decision.
        Log.d("VodPlaybackService", "[VOD_G67N20] event=candidate-soft-deadline candidate=" + candidate.label + " progress=" + progress + " state=" + playbackState + " loading=" + loading + " timeline=" + hasTimeline + " tracks=" + hasTracks + " video=" + width + "x" + height + " bufferedAdvanceMs=" + bufferedAdvanceMs + " positionAdvanceMs=" + positionAdvanceMs);

        Q4.p_2 callback = this.callback;
        if (!progress) {
            // Set before reporting, so a later run of this task returns at the first check.
            state.element = true;
            service.clearPendingTimeout();
            callback.f("VOD candidate first-frame timeout without progress", Boolean.FALSE);
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Long deadlineMs = this.deadlineMs;
        // Without a deadline the hard timeout is 6000 ms; with one, it is the time left capped at
        // 6000. For example, 4000 ms left gives 4000, and an expired deadline gives 0.
        long remainingMs = (deadlineMs != null ? deadlineMs.longValue() : elapsedRealtime + 6000L) - elapsedRealtime;
        long hardTimeoutMs = Math.min(6000L, remainingMs < 0L ? 0L : remainingMs);
        // Zero means the transaction deadline has passed, so the check fails now instead of
        // posting a zero-delay task.
        if (hardTimeoutMs == 0L) {
            state.element = true;
            service.clearPendingTimeout();
            callback.f("VOD startup transaction hard timeout after progress", Boolean.FALSE);
            return;
        }
        DeferredTask timeoutTask = new DeferredTask(state, service, requestKey, callback, 3);
        // Recorded as the service's pendingTimeoutTask before posting, replacing any earlier
        // reference.
        service.pendingTimeoutTask = timeoutTask;
        service.mainHandler.postDelayed(timeoutTask, hardTimeoutMs);
    }
}
