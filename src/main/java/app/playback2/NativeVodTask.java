/*
 * Runs one of several deferred UI actions against a NativeVodPlayerActivity, picked by the mode
 * fixed at construction, and reads and writes the activity's fields directly. Most branches
 * re-check activity flags such as optionPanelOpen, exitRequested or failurePresented first,
 * because the state can change between posting and running. Some modes chain into others: mode 13
 * fades the seek feedback and ends with a mode 8 task. Mode 5 builds the startup failure screen
 * and posts enableFailureButtonsTask 700 ms later. Mode 14 starts a seek preview and schedules its
 * timeout task.
 */
package app.playback2;

import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.elmelix.app.NativeVodPlayerActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/** Deferred UI action for the native VOD player; {@link #mode} selects which one runs. */
public final class NativeVodTask implements Runnable {
    /**
     * Modes 0 to 15 each have their own branch in run; any other value takes the default branch,
     * which hides the overlay.
     */
    public final int mode;
    public final com.elmelix.app.NativeVodPlayerActivity activity;

    public NativeVodTask(com.elmelix.app.NativeVodPlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // shouldRetryCandidate and shouldSelectFullscreen are only used by mode 5, where they
        // record whether an audio and a video track group exist.
        boolean shouldRetryCandidate;
        boolean shouldSelectFullscreen;
        com.elmelix.app.NativeVodPlayerActivity activity;
        com.elmelix.app.NativeVodPlayerActivity activity2;
        switch (this.mode) {
            case 0:
                NativeVodPlayerActivity activity3 = this.activity;
                // The retriever is detached from the activity before release, so the field is
                // already null even if release throws.
                android.media.MediaMetadataRetriever mediaMetadataRetriever = activity3.thumbnailRetriever;
                activity3.thumbnailRetriever = null;
                // The source key is cleared even when no retriever was held.
                activity3.thumbnailSourceKey = null;
                if (mediaMetadataRetriever != null) {
                    // Any throwable from release is swallowed; the activity no longer refers to
                    // the retriever in either case.
                    try {
                        mediaMetadataRetriever.release();
                    } catch (Throwable unused) {
                    }
                    return;
                }
                return;
            case 1:
                com.elmelix.app.NativeVodPlayerActivity activity4 = this.activity;
                // While keepControlsVisible is set, the overlay stays up and focus is left where it
                // is.
                if (activity4.keepControlsVisible) {
                    return;
                }
                // The overlay is set to GONE and then playerView takes focus, so focus does not
                // stay on a hidden control.
                View view = activity4.overlayView;
                if (view == null) {
                    R4.h_2.i("overlayView");
                    throw null;
                }
                view.setVisibility(8);
                View view2 = activity4.playerView;
                if (view2 != null) {
                    view2.requestFocus();
                    return;
                } else {
                    R4.h_2.i("playerView");
                    throw null;
                }
            case 2:
                com.elmelix.app.NativeVodPlayerActivity activity5 = this.activity;
                // The episode panel is hidden only if the option panel is not open now;
                // translationX is reset to 0 so the hidden panel sits at its resting offset.
                if (activity5.optionPanelOpen) {
                    return;
                }
                View view3 = activity5.episodePanel;
                if (view3 == null) {
                    R4.h_2.i("episodePanel");
                    throw null;
                }
                view3.setVisibility(8);
                View view4 = activity5.episodePanel;
                if (view4 != null) {
                    view4.setTranslationX(0.0f);
                    return;
                } else {
                    R4.h_2.i("episodePanel");
                    throw null;
                }
            case 3:
                com.elmelix.app.NativeVodPlayerActivity activity6 = this.activity;
                // The scrim stays visible while the option panel is open.
                if (activity6.optionPanelOpen) {
                    return;
                }
                View view5 = activity6.optionPanelScrim;
                if (view5 != null) {
                    view5.setVisibility(8);
                    return;
                } else {
                    R4.h_2.i("optionPanelScrim");
                    throw null;
                }
            case 4:
                com.elmelix.app.NativeVodPlayerActivity activity7 = this.activity;
                // Skipped when the dropdown was reopened after this end action was posted.
                if (activity7.seasonDropdownOpen) {
                    return;
                }
                View view6 = activity7.seasonDropdownPanel;
                if (view6 == null) {
                    R4.h_2.i("seasonDropdownPanel");
                    throw null;
                }
                view6.setVisibility(8);
                View view7 = activity7.seasonDropdownPanel;
                if (view7 != null) {
                    view7.setTranslationY(0.0f);
                    return;
                } else {
                    R4.h_2.i("seasonDropdownPanel");
                    throw null;
                }
            case 5:
                // Startup hard timeout: nothing happens once controls are active or exit was
                // requested; otherwise it logs a player snapshot and presents the failure screen.
                com.elmelix.app.NativeVodPlayerActivity activity8 = this.activity;
                if (activity8.controlsActive) {
                    return;
                }
                if (activity8.exitRequested) {
                    return;
                }
                String playerSummary;
                androidx.media3.exoplayer.ExoPlayer exoPlayer = activity8.player;
                if (exoPlayer == null) {
                    playerSummary = "player=null";
                } else {
                    Tracks tracks = exoPlayer.getCurrentTracks();
                    R4.h_2.d(tracks, "getCurrentTracks(...)");
                    // Each track group is scanned; a group counts only when its a is positive,
                    // then type 2 (video) sets shouldSelectFullscreen and type 1 (audio) sets
                    // shouldRetryCandidate, which appear in the log as videoTrack and audioTrack.
                    u3.a_2 iterator = tracks.a.listIterator(0);
                    R4.h_2.d(iterator, "iterator(...)");
                    shouldRetryCandidate = false;
                    shouldSelectFullscreen = false;
                    while (iterator.hasNext()) {
                        Tracks.Group group = (Tracks.Group) iterator.next();
                        if (group.a > 0) {
                            int trackType = group.b.type;
                            if (trackType == 2) {
                                shouldSelectFullscreen = true;
                            }
                            if (trackType == 1) {
                                shouldRetryCandidate = true;
                            }
                        }
                    }
                    boolean isLoadingMedia = exoPlayer.isLoading();
                    // Playback state 2 is buffering and 3 is ready; a negative buffered position
                    // is logged as 0.
                    boolean isBuffering = exoPlayer.getPlaybackState() == 2;
                    boolean isReady = exoPlayer.getPlaybackState() == 3;
                    boolean hasTimeline = !exoPlayer.getCurrentTimeline().isEmpty();
                    boolean hasVideoFormat = exoPlayer.getVideoFormat() != null;
                    long bufferedPositionMs = exoPlayer.getBufferedPosition();
                    playerSummary = "loading=" + isLoadingMedia + " buffering=" + isBuffering + " ready=" + isReady + " timeline=" + hasTimeline + " videoTrack=" + shouldSelectFullscreen + " audioTrack=" + shouldRetryCandidate + " videoFormat=" + hasVideoFormat + " bufferedMs=" + (bufferedPositionMs >= 0 ? bufferedPositionMs : 0L);
                }
                android.util.Log.w("NativeVodPlayer", "[NATIVE_VOD][WATCHDOG] transaction-hard-timeout candidate=" + activity8.candidateIndex + " " + playerSummary);
                // lastErrorMessage is used when set, otherwise the generic text; the chosen text
                // is stored back and passed to reportStatus below.
                String errorMessage = activity8.lastErrorMessage;
                if (errorMessage == null) {
                    errorMessage = "The provider stream did not produce a usable picture.";
                }
                String failureMessage = errorMessage;
                NativeVodTask watchdogTask = activity8.enableFailureButtonsTask;
                Handler nativeHandler = activity8.uiHandler;
                // failurePresented makes any later run a no-op once the failure screen has been
                // shown.
                if (activity8.controlsActive || activity8.exitRequested || activity8.failurePresented) {
                    return;
                }
                // A pending copy of this startup timeout is dropped so it cannot run over the
                // failure screen.
                nativeHandler.removeCallbacks(activity8.startupTimeoutTask);
                // The flag is set before onStartupFailed, so the guard above already holds if a
                // timeout run happens during or after that call.
                activity8.failurePresented = true;
                activity8.lastErrorMessage = failureMessage;
                activity8.onStartupFailed();
                // Failure layout: artwork fully opaque and visible, the spinner's animation
                // cancelled, reset and hidden, and the status text opaque, visible and set to the
                // failure wording.
                View view8 = activity8.startupArtworkView;
                if (view8 == null) {
                    R4.h_2.i("startupArtworkView");
                    throw null;
                }
                view8.setVisibility(0);
                View view9 = activity8.startupArtworkView;
                if (view9 == null) {
                    R4.h_2.i("startupArtworkView");
                    throw null;
                }
                view9.setAlpha(1.0f);
                View view10 = activity8.startupWaveView;
                if (view10 == null) {
                    R4.h_2.i("startupWaveView");
                    throw null;
                }
                view10.animate().cancel();
                LoadingSpinnerView loadingSpinnerView = activity8.startupWaveView;
                if (loadingSpinnerView == null) {
                    R4.h_2.i("startupWaveView");
                    throw null;
                }
                loadingSpinnerView.resetAnimation();
                View view11 = activity8.startupWaveView;
                if (view11 == null) {
                    R4.h_2.i("startupWaveView");
                    throw null;
                }
                view11.setVisibility(8);
                View view12 = activity8.startupStatusView;
                if (view12 == null) {
                    R4.h_2.i("startupStatusView");
                    throw null;
                }
                view12.setAlpha(1.0f);
                View view13 = activity8.startupStatusView;
                if (view13 == null) {
                    R4.h_2.i("startupStatusView");
                    throw null;
                }
                view13.setVisibility(0);
                View view14 = activity8.startupStatusView;
                if (view14 == null) {
                    R4.h_2.i("startupStatusView");
                    throw null;
                }
                ((android.widget.TextView) view14).setText("Unable to play this title\n\nThe provider stream did not respond or could not be decoded.");
                // The action row appears with both buttons disabled and unfocusable, so neither
                // can be pressed in the first 700 ms.
                View view15 = activity8.startupActionsRow;
                if (view15 == null) {
                    R4.h_2.i("startupActionsRow");
                    throw null;
                }
                view15.setVisibility(0);
                // retryAllowedAtMs holds a time 700 ms ahead, matching the delayed post below; e.g. at
                // elapsedRealtime 50000 it becomes 50700.
                activity8.retryAllowedAtMs = SystemClock.elapsedRealtime() + 700;
                // These buttons are enabled again only by watchdogTask after the 700 ms delay
                // posted below.
                View view16 = activity8.startupRetryButton;
                if (view16 == null) {
                    R4.h_2.i("startupRetryButton");
                    throw null;
                }
                view16.setEnabled(false);
                View view17 = activity8.startupRetryButton;
                if (view17 == null) {
                    R4.h_2.i("startupRetryButton");
                    throw null;
                }
                view17.setFocusable(false);
                View view18 = activity8.startupBackButton;
                if (view18 == null) {
                    R4.h_2.i("startupBackButton");
                    throw null;
                }
                view18.setEnabled(false);
                View view19 = activity8.startupBackButton;
                if (view19 == null) {
                    R4.h_2.i("startupBackButton");
                    throw null;
                }
                view19.setFocusable(false);
                // Removing first keeps at most one pending copy of enableFailureButtonsTask.
                nativeHandler.removeCallbacks(watchdogTask);
                nativeHandler.postDelayed(watchdogTask, 700L);
                // The report carries the stored message and the index of the candidate that timed
                // out.
                activity8.reportStatus("failed", failureMessage, activity8.candidateIndex);
                return;
            case 6:
                com.elmelix.app.NativeVodPlayerActivity activity9 = this.activity;
                // Buttons are enabled only while the failure screen is up and no exit is pending.
                // Focusability follows isKeyNavigationMode, and only in key navigation does the
                // retry button take focus; otherwise the buttons are enabled but not focusable.
                if (activity9.failurePresented && !activity9.exitRequested) {
                    boolean keyNavigation = activity9.isKeyNavigationMode();
                    View view20 = activity9.startupRetryButton;
                    if (view20 == null) {
                        R4.h_2.i("startupRetryButton");
                        throw null;
                    }
                    view20.setEnabled(true);
                    View view21 = activity9.startupRetryButton;
                    if (view21 == null) {
                        R4.h_2.i("startupRetryButton");
                        throw null;
                    }
                    view21.setFocusable(keyNavigation);
                    View view22 = activity9.startupBackButton;
                    if (view22 == null) {
                        R4.h_2.i("startupBackButton");
                        throw null;
                    }
                    view22.setEnabled(true);
                    View view23 = activity9.startupBackButton;
                    if (view23 == null) {
                        R4.h_2.i("startupBackButton");
                        throw null;
                    }
                    view23.setFocusable(keyNavigation);
                    if (!keyNavigation) {
                        return;
                    }
                    View view24 = activity9.startupRetryButton;
                    if (view24 != null) {
                        view24.requestFocus();
                        return;
                    } else {
                        R4.h_2.i("startupRetryButton");
                        throw null;
                    }
                }
                return;
            case 7:
                com.elmelix.app.NativeVodPlayerActivity activity10 = this.activity;
                // posterLoadPosted is cleared on every run, including the early returns below.
                activity10.posterLoadPosted = false;
                java.util.LinkedHashMap linkedHashMap = activity10.posterUrls;
                // Thumbnails load only while the option panel is open on the "episodes" kind and
                // posterUrls still holds queued posters.
                if (activity10.optionPanelOpen && R4.h_2.a(activity10.activePanelKind, "episodes") && !linkedHashMap.isEmpty()) {
                    View view25 = activity10.optionPanelScrollView;
                    View scrollView = view25 != null ? view25 : null;
                    if (scrollView == null) {
                        return;
                    }
                    // rect receives the scroll view's on-screen bounds; if no part of it is
                    // visible, the pass ends.
                    android.graphics.Rect rect = new android.graphics.Rect();
                    if (!scrollView.getGlobalVisibleRect(rect)) {
                        return;
                    }
                    // Load thumbnails only for posters that are visible inside the panel, once each.
                    Iterator it = linkedHashMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        R4.h_2.d(next, "next(...)");
                        Map.Entry entry = (Map.Entry) next;
                        Object key = entry.getKey();
                        R4.h_2.d(key, "<get-key>(...)");
                        ImageView imageView = (ImageView) key;
                        android.graphics.Rect rect2 = new android.graphics.Rect();
                        // A poster qualifies when its ImageView is shown and its visible rect
                        // intersects the scroll view's; for example, a poster scrolled fully out
                        // of the panel keeps its entry for a later pass.
                        if (imageView.isShown() && imageView.getGlobalVisibleRect(rect2) && android.graphics.Rect.intersects(rect, rect2)) {
                            // Removing through the iterator drops the entry before the load is
                            // submitted, so no later pass enqueues it again; a URL that is blank
                            // after trimming is dropped without any load.
                            it.remove();
                            Object value = entry.getValue();
                            R4.h_2.d(value, "<get-value>(...)");
                            String thumbUrl = StringsKt.trim((String) value).toString();
                            if (thumbUrl.length() != 0) {
                                // requestCounter is incremented once per enqueued load, and its
                                // new value is logged as active.
                                int activeCount = activity10.requestCounter.incrementAndGet();
                                android.util.Log.d("NativeVodPlayer", "[NATIVE_VOD][THUMB] enqueue active=" + activeCount + " url=" + NativeVodPlayerActivity.shortenMiddle(thumbUrl));
                                activity10.ioExecutor.execute(new A4.ThumbnailLoader(activity10, thumbUrl, imageView, 10));
                            }
                        }
                    }
                    return;
                }
                return;
            case 8:
                com.elmelix.app.NativeVodPlayerActivity activity11 = this.activity;
                // Seek-feedback fade end (posted by mode 13): hides the view, clears
                // seekFeedbackShown and refreshes the startup overlay with whether the player is
                // buffering (state 2); a null player counts as not buffering.
                View view26 = activity11.seekFeedbackView;
                if (view26 == null) {
                    R4.h_2.i("seekFeedbackView");
                    throw null;
                }
                view26.setVisibility(8);
                activity11.seekFeedbackShown = false;
                androidx.media3.exoplayer.ExoPlayer player = activity11.player;
                activity11.updateStartupOverlay(player != null && player.getPlaybackState() == 2);
                return;
            case 9:
                com.elmelix.app.NativeVodPlayerActivity activity12 = this.activity;
                // Stops and resets the startup spinner's animation before hiding it.
                LoadingSpinnerView loadingSpinnerView2 = activity12.startupWaveView;
                if (loadingSpinnerView2 == null) {
                    R4.h_2.i("startupWaveView");
                    throw null;
                }
                loadingSpinnerView2.resetAnimation();
                View view28 = activity12.startupWaveView;
                if (view28 != null) {
                    view28.setVisibility(8);
                    return;
                } else {
                    R4.h_2.i("startupWaveView");
                    throw null;
                }
            case 10:
                com.elmelix.app.NativeVodPlayerActivity activity13 = this.activity;
                // The flag is cleared first so that a completed refresh leaves nothing pending.
                activity13.trackRefreshPending = false;
                // While exiting, seeking, holding a seek target or switching audio, the refresh is
                // put off by setting the flag again.
                if (activity13.exitRequested || activity13.seekController.inProgress || activity13.lastSeekTargetMs != null || activity13.audioSwitchPending) {
                    activity13.trackRefreshPending = true;
                    return;
                }
                // The option panel is refreshed only when isAudioOrSubtitles holds, passing its
                // current open state; controls are rebuilt every time this point is reached.
                if (com.elmelix.app.NativeVodPlayerActivity.isAudioOrSubtitles(activity13)) {
                    activity13.refreshOptionPanel(activity13.optionPanelOpen);
                }
                activity13.rebuildControls();
                return;
            case 11:
                com.elmelix.app.NativeVodPlayerActivity activity14 = this.activity;
                View view29 = activity14.startupStatusView;
                if (view29 != null) {
                    view29.setVisibility(8);
                    return;
                } else {
                    R4.h_2.i("startupStatusView");
                    throw null;
                }
            case 12:
                com.elmelix.app.NativeVodPlayerActivity activity15 = this.activity;
                // The artwork is hidden and its drawable set to null, so the image is no longer
                // held by the view.
                View view30 = activity15.startupArtworkView;
                if (view30 == null) {
                    R4.h_2.i("startupArtworkView");
                    throw null;
                }
                view30.setVisibility(8);
                View view31 = activity15.startupArtworkView;
                if (view31 != null) {
                    ((ImageView) view31).setImageDrawable(null);
                    return;
                } else {
                    R4.h_2.i("startupArtworkView");
                    throw null;
                }
            case 13:
                activity2 = this.activity;
                // Fades the seek feedback to transparent over 220 ms and runs a mode 8 task when
                // the fade ends.
                View view32 = activity2.seekFeedbackView;
                if (view32 != null) {
                    view32.animate().alpha(0.0f).setDuration(220L).withEndAction(new NativeVodTask(activity2, 8)).start();
                    return;
                } else {
                    // Without the view, only the seekFeedbackShown flag is cleared and mode 8 is never
                    // posted.
                    activity2.seekFeedbackShown = false;
                    return;
                }
            case 14:
                activity = this.activity;
                Long cachedPosition = activity.previewPositionMs;
                if (cachedPosition != null) {
                    long positionMs = cachedPosition.longValue();
                    // A seek preview starts only when all of these hold: a cached position exists,
                    // scrubbing is on, the preview is neither active nor unavailable, the player is
                    // ready (state 3), and no seek or audio switch is running.
                    if (activity.scrubbing && !activity.previewUnavailable && !activity.isSeekPreviewActive) {
                        androidx.media3.exoplayer.ExoPlayer exoPlayer2 = activity.player;
                        if (exoPlayer2 != null && exoPlayer2.getPlaybackState() == 3 && !activity.seekController.inProgress && !activity.audioSwitchPending) {
                            PlaybackCandidate playbackCandidate = (PlaybackCandidate) CollectionsKt.getOrNull((List) activity.launchCandidates, activity.candidateIndex);
                            if (playbackCandidate == null) {
                                return;
                            }
                            // Source key: URL followed by the request headers in sorted order.
                            StringBuilder sb = new StringBuilder();
                            sb.append(playbackCandidate.url);
                            Map map = playbackCandidate.headers;
                            // The TreeMap sorts headers by name, so the same headers always give
                            // the same key whatever the map's order; for example, url with headers
                            // B=2 and A=1 gives "url|A=1|B=2".
                            TreeMap<Object, Object> treeMap = new TreeMap<>(map);
                            for (Map.Entry entry2 : treeMap.entrySet()) {
                                String headerName = (String) entry2.getKey();
                                String headerValue = (String) entry2.getValue();
                                sb.append('|');
                                sb.append(headerName);
                                sb.append('=');
                                sb.append(headerValue);
                            }
                            int requestId = activity.previewRequestId;
                            // A negative position is clamped to 0, and the clamped value is
                            // written back to previewPositionMs.
                            if (positionMs < 0) {
                                positionMs = 0L;
                            }
                            activity.previewPositionMs = Long.valueOf(positionMs);
                            // previewRequestedAtMs records when this request was sent.
                            activity.previewRequestedAtMs = SystemClock.elapsedRealtime();
                            // The preview is marked active before submitting so mode 15 can see
                            // it. The preview timeout is pushed back to 3200 ms from now.
                            activity.isSeekPreviewActive = true;
                            Handler handler = activity.uiHandler;
                            handler.removeCallbacks(activity.seekPreviewTimeoutTask);
                            handler.postDelayed(activity.seekPreviewTimeoutTask, 3200L);
                            // The future is kept in previewTask, and the preview request id is
                            // captured at this moment.
                            activity.previewTask = activity.executor.submit(new SeekPreviewTask(activity, playbackCandidate, sb.toString(), requestId, positionMs));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 15:
                activity = this.activity;
                // The timeout acts only on a preview that is still active while scrubbing.
                if (!activity.isSeekPreviewActive || !activity.scrubbing) {
                    return;
                }
                android.util.Log.d("NativeVodPlayer", "[NATIVE_VOD][SEEK_PREVIEW] frame request timed out engine=platform");
                // The running preview is cancelled through the activity's own cancel path.
                activity.cancelSeekPreview(false, true);
                return;
            default:
                activity2 = this.activity;
                // The overlay hides only when not exiting or switching audio and the player check
                // passes; with no player nothing happens.
                if (!activity2.exitRequested && !activity2.audioSwitchPending) {
                    androidx.media3.exoplayer.ExoPlayer player2 = activity2.player;
                    if (player2 != null && player2.isPlaying()) {
                        activity2.hideOverlay();
                    }
                    return;
                }
                return;
        }
    }
}
