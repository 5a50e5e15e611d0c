/*
 * Runs fullscreen VOD playback for a launch intent and hands the outcome back as result extras
 * from finishWithResult. onCreate reads the extras, builds every view in code and calls
 * startPlayback, which picks one of three player sources: a plugin player found by
 * borrowedPlayerId, the VodPlaybackService player (joining its running session or opening a fresh
 * one), or an ExoPlayer built here whose startup errors go to PlaybackFailureHandler. attachPlayer
 * binds whichever player to the PlayerView and increments startupGeneration, and isCurrentPlayer
 * compares against that token so callbacks from a replaced player are dropped. After the first
 * frame, onPlayerStarted swaps the startup layer for the controls overlay, where seeking,
 * scrubbing, track switching, episodes and speed run as tasks posted to uiHandler on the main
 * thread. exitRequested, set by finishWithResult or onDestroy, makes most later entry points
 * return early.
 */
package com.elmelix.app;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.ui.PlayerView;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.Player;
import android.app.Activity;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import app.billing.AbstractPlayerController;
import app.billing.VideoPlayerPlugin;
import app.messaging.MultiTask;
import app.playback.VodEventTask;
import app.playback2.ActivityPlaybackTask;
import app.playback2.Candidate;
import app.playback2.ClickHapticListener;
import app.playback2.TrackRowTouchListener;
import app.playback2.DeferredTask;
import app.playback2.FocusEffectListener;
import app.playback2.FocusHighlightListener;
import app.playback2.FullscreenOpenAction;
import app.playback2.ItemCommitTask;
import app.playback2.RelatedItemIndexComparator;
import app.playback2.LoadingSpinnerView;
import app.playback2.MediaSourceFactory;
import app.playback2.NativeVodPlayerTask;
import app.playback2.NativeVodTask;
import app.playback2.OpenRequest;
import app.playback2.OwnedPlayerCallback;
import app.playback2.PlaybackCandidate;
import app.playback2.PlaybackCommandTask;
import app.playback2.PlaybackFailureHandler;
import app.playback2.SpeedAcceptedCallback;
import app.playback2.PlayerClickListener;
import app.playback2.PlayerFocusListener;
import app.playback2.PlayerTouchListener;
import app.playback2.ProgressUpdater;
import app.playback2.RelatedItem;
import app.playback2.ScrollChangedListener;
import app.playback2.SpeedOrLoopingTask;
import app.playback2.SpeedSelectionTask;
import app.playback2.TrackInfo;
import app.playback2.TrackKeyListener;
import app.playback2.TrackRowTag;
import app.playback2.VodClickListener;
import app.playback2.VodPlaybackTask;
import app.playback2.NativeVodPlayerListener;
import app.playback2.SpeedOrVolumeAction;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import player.SeekState;

/**
 * Fullscreen native VOD player. It plays on a borrowed plugin player, on the VOD service's player
 * (an existing session or a fresh open) or, for Cast Connect launches, on a player of its own. All
 * views are built in code. The result goes back to MainActivity (request 9421) as intent extras.
 */
public final class NativeVodPlayerActivity extends Activity {
    private static final String TAG = "NativeVodPlayer";
    /**
     * Purple accent used for focused chip fills, the active track heading, the played part of the
     * timeline and track-row strokes; ACCENT_LIGHT is the lighter variant used for selected text
     * and the timeline thumb.
     */
    private static final int ACCENT = 0xFFC68AFF;
    private static final int ACCENT_LIGHT = 0xFFE8D1FF;

    /** MainActivity's session-event dispatcher (EventDispatcher kind 0), null while no engine is attached. */
    public static kotlin.jvm.functions.Function1 sessionBridge;
    /**
     * Speeds offered by renderSpeedOptions in this order; a row is tagged "selected" when it is
     * within 0.01 of playbackSpeed, so 1.0 matches a player reporting 1.0049.
     */
    public static final float[] playbackSpeeds = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    // Player and session.
    public ExoPlayer player;
    /**
     * Incremented by every attachPlayer call. Listeners and posted tasks capture the value current
     * at their creation, and isCurrentPlayer rejects them once it has moved on, so a callback from
     * an earlier attach cannot touch the new player's state.
     */
    public int startupGeneration;
    /**
     * Only assigned when playCandidate builds this activity's own player; disableSubtitles chooses
     * its code path by whether this is null, so borrowed and service players go through player
     * parameters instead.
     */
    public DefaultTrackSelector trackSelector;
    /**
     * Main-looper handler for every timer in this class; finishWithResult and onDestroy clear all
     * of its callbacks at once with removeCallbacksAndMessages(null).
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Single worker thread; getMetadataRetriever is documented to run on it. Both executors are
     * shut down with shutdownNow in onDestroy, which interrupts running work.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ExecutorService ioExecutor = Executors.newFixedThreadPool(2);
    /**
     * PlaybackCandidate list parsed from the candidatesJson extra; empty when the extra is missing
     * or unreadable, and its indices are the ones candidateIndex and PlaybackFailureHandler use.
     */
    public List launchCandidates = new ArrayList();
    /**
     * Stays -1 until a playback mode picks a candidate; finishWithResult only writes the
     * candidateIndex extra when it is 0 or more.
     */
    public int candidateIndex = -1;
    public long launchStartPositionMs;
    /**
     * elapsedRealtime at onCreate; onPlayerStarted subtracts it to get firstFrameMs.
     */
    public long openedAtMs;
    /**
     * -1 means no first frame yet; the firstFrameMs result extra is only written once this is 0 or
     * more.
     */
    public long firstFrameMs = -1L;
    public boolean hasStarted;
    /**
     * Passed as the completed flag when back finishes an ordinary session in handleBack.
     */
    public boolean exitToHome;
    /**
     * False through startup and set true once in onPlayerStarted. While false, controls, key
     * handling and seeking stay off, and once true OwnStartupListener.fail ignores errors because
     * the candidate has already shown a frame.
     */
    public boolean controlsActive;
    public boolean failurePresented;
    public String lastErrorMessage;
    public long retryAllowedAtMs;
    /**
     * Set once by finishWithResult or onDestroy; checked first by playCandidate, finishWithResult,
     * handleBack and key dispatch so nothing restarts or reports twice after exit begins.
     */
    public boolean exitRequested;
    public String selectedRelatedItemId;
    /**
     * Set true for service sessions and for own-player startup, and cleared again in
     * onPlayerStarted except in service sessions.
     */
    public boolean animateOnFinish;
    /**
     * Last position read from the player by refreshProgress or updateDurationFromPlayer;
     * finishWithResult reports it when no player is attached any more.
     */
    public long lastPositionMs;
    /**
     * Each reusable task lives in a field so uiHandler.removeCallbacks can cancel exactly that
     * posting before it is posted again, keeping at most one pending copy of each timer.
     */
    public final NativeVodTask startupTimeoutTask = new NativeVodTask(this, 5);
    public final NativeVodTask enableFailureButtonsTask = new NativeVodTask(this, 6);
    public final NativeVodTask seekPreviewTimeoutTask = new NativeVodTask(this, 15);
    public final NativeVodTask autoHideTask = new NativeVodTask(this, 16);
    public final NativeVodTask trackRefreshTask = new NativeVodTask(this, 10);
    public final VodPlaybackTask audioSwitchPollTask = new VodPlaybackTask(this, 1);
    public final VodPlaybackTask audioSwitchOverlayTask = new VodPlaybackTask(this, 0);
    public final VodPlaybackTask seekSettleTask = new VodPlaybackTask(this, 5);
    public final VodPlaybackTask progressTicker = new VodPlaybackTask(this, 2);
    public final VodPlaybackTask seekOverlayTask = new VodPlaybackTask(this, 3);
    public final VodPlaybackTask scrubTask = new VodPlaybackTask(this, 4);
    public final VodPlaybackTask trackMenuRefreshTask = new VodPlaybackTask(this, 6);

    // Audio switch.
    public boolean audioSwitchPending;
    public String audioSwitchKey;
    public String audioSwitchPreviousKey;
    /**
     * The override in force before the switch; failAudioSwitch puts it back, or leaves audio on
     * default selection when this is null.
     */
    public n0.i0_2 audioSwitchPreviousOverride;
    public long audioSwitchStartedMs;
    public long audioSwitchAttemptStartedMs;
    /**
     * Set to 8 s after the request in selectTrack.
     */
    public long audioSwitchDeadlineMs;
    public boolean audioDecoderResetTried;
    public long audioSwitchResumePositionMs;
    public boolean audioSwitchPlayWhenReady;
    /**
     * Set to 350 ms after the request, the same delay used to post audioSwitchOverlayTask.
     */
    public long audioSwitchOverlayAtMs;
    /**
     * True only while selectTrack applies the new parameters; updateStartupOverlay keeps the
     * loading dots up while it is set.
     */
    public boolean audioSwitchApplying;

    // Seeking, scrubbing and seek preview.
    public final SeekState seekController = new SeekState();
    /**
     * Target of the committed seek; retrySeek seeks to it again and fails the seek when it is
     * null. endSeek clears it.
     */
    public Long seekTargetMs;
    public long seekStableSinceMs;
    public long seekStablePositionMs;
    public boolean seekPlayWhenReady;
    /**
     * Settle deadline, 6 s after applySeek or after the single retry.
     */
    public long seekDeadlineMs;
    public boolean seekRetried;
    /**
     * Uncommitted target chosen by taps, touch or scrubbing. While non-null the timeline shows it
     * instead of the player position, back dismisses the preview first, and the overlay will not
     * auto-hide.
     */
    public Long lastSeekTargetMs;
    public boolean scrubbing;
    /**
     * +1 for right, -1 for left, 0 when idle; startScrub ignores a new press in the direction
     * already running.
     */
    public long scrubDirection;
    public long scrubStartedMs;
    public Long scrubBasePositionMs;
    public Long previewPositionMs;
    public boolean isSeekPreviewActive;
    public boolean previewUnavailable;
    /**
     * Incremented on every cancelSeekPreview; getMetadataRetriever returns null for any request id
     * that no longer matches, which drops preview work queued before a cancel.
     */
    public int previewRequestId;
    public Future previewTask;
    public long previewRequestedAtMs;
    /**
     * Retriever reused across previews while thumbnailSourceKey stays the same; both fields are
     * only replaced inside the synchronized getMetadataRetriever.
     */
    public MediaMetadataRetriever thumbnailRetriever;
    public String thumbnailSourceKey;
    public final Paint thumbnailPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Frame currently shown as seek preview; showSeekPreview does nothing while it is null, and it
     * is recycled when the preview is cancelled or the activity is destroyed.
     */
    public Bitmap previewBitmap;
    public boolean seekFeedbackShown;

    // Panels and controls.
    public String activePanelKind;
    public boolean optionPanelOpen;
    public boolean seasonDropdownOpen;
    public boolean controlsShown;
    /**
     * While true, onFocusGained and onPlaybackActive do not schedule the 4 s auto-hide, and
     * hideOverlay refuses to hide.
     */
    public boolean keepControlsVisible;
    public boolean trackRefreshPending;
    public boolean touchControlsEnabled;
    public long trackMenuOpenedAtMs;
    /**
     * Season filter used by renderEpisodes; null shows items of every season.
     */
    public Integer seasonNumber;
    public List episodeItems = new ArrayList();
    /**
     * Maps each episode poster ImageView to its thumbnail URL in row order; renderEpisodes clears
     * and refills it on every render.
     */
    public final LinkedHashMap posterUrls = new LinkedHashMap();
    public final AtomicInteger requestCounter = new AtomicInteger();
    /**
     * Stops loadVisiblePosters from posting more than one task until renderEpisodes resets it.
     */
    public boolean posterLoadPosted;
    public int trackMenuRefreshCount;
    public String trackMenuSignature;
    public float playbackSpeed = 1.0f;

    // Launch extras.
    public String currentItemId = "";
    public String requestId = "";
    /**
     * -1 when absent. Any value 0 or more selects plugin mode everywhere: no candidate switching,
     * the player is not released here and the result reports engine "plugin".
     */
    public long borrowedPlayerId = -1L;
    public boolean serviceSession;
    /**
     * With serviceSession it asks for a new service session from the candidates instead of joining
     * the running one, and releasePlayback returns the session differently.
     */
    public boolean serviceFreshOpen;
    /**
     * For borrowed players, a READY state on attach only counts as started when this is true.
     */
    public boolean borrowedFirstFrameConfirmed;
    public boolean tvMode;
    /**
     * Set by dispatchKeyEvent on any key event, so a phone driven by a keyboard or remote also
     * gets key-navigation focus behaviour.
     */
    public boolean keyNavigation;
    /**
     * Listener added in attachPlayer and removed from the old player on re-attach or release.
     */
    public NativeVodPlayerListener playerListener;
    public OwnStartupListener startupListener;

    // Views.
    public FrameLayout rootView;
    public PlayerView playerView;
    public ImageView startupArtworkView;
    public LoadingSpinnerView startupWaveView;
    public TextView startupStatusView;
    public LinearLayout startupActionsRow;
    public TextView startupRetryButton;
    public TextView startupBackButton;
    public View overlayView;
    public TextView titleView;
    public TextView subtitleView;
    public FrameLayout progressContainer;
    public View progressPlayed;
    public View progressThumb;
    public TextView positionView;
    public TextView durationView;
    public TextView playPauseButton;
    public TextView rewindButton;
    public TextView forwardButton;
    public TextView audioButton;
    public TextView subtitlesButton;
    public TextView speedChip;
    public TextView episodesButton;
    public TextView castButton;
    public TextView backButton;
    public TextView seekFeedbackView;
    public ImageView seekPreviewImageView;
    /**
     * Side panel shared by the track columns, episode list and speed list;
     * updateOptionPanelVisibility chooses which body is visible.
     */
    public LinearLayout episodePanel;
    public TextView optionPanelTitle;
    public ScrollView optionPanelScrollView;
    public LinearLayout optionListView;
    public LinearLayout trackColumns;
    public LinearLayout audioColumn;
    public LinearLayout subtitleColumn;
    public TextView audioHeading;
    public TextView subtitleHeading;
    public TextView seasonButton;
    /**
     * Full-screen dimming view behind the side panel; tapping it runs NativeVodPlayerTask kind 11.
     */
    public View optionPanelScrim;
    public ViewGroup seasonDropdownPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        // TV mode when the UI mode manager reports a television, or when the device declares the
        // leanback feature even if the mode says otherwise.
        tvMode = (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                || getPackageManager().hasSystemFeature("android.software.leanback");
        // Touch controls start off on TV and on elsewhere.
        touchControlsEnabled = !tvMode;
        // A negative start position from the caller is clamped to 0.
        launchStartPositionMs = Math.max(0L, intent.getLongExtra("startPositionMs", 0L));
        currentItemId = stringExtra(intent, "currentItemId");
        requestId = stringExtra(intent, "requestId");
        borrowedPlayerId = intent.getLongExtra("borrowedPlayerId", -1L);
        serviceSession = intent.getBooleanExtra("serviceSession", false);
        serviceFreshOpen = intent.getBooleanExtra("serviceFreshOpen", false);
        borrowedFirstFrameConfirmed = intent.getBooleanExtra("borrowedFirstFrameConfirmed", false);
        // Candidates and related items are parsed before buildViews; rebuildControls later reads
        // episodeItems to decide whether the Episodes button appears.
        launchCandidates = parseCandidates(stringExtra(intent, "candidatesJson"));
        episodeItems = parseRelatedItems(stringExtra(intent, "relatedItemsJson"));
        // Views must exist before setContentView and before any show or update call below, because
        // those methods use the view fields directly.
        buildViews(stringExtra(intent, "title"), stringExtra(intent, "subtitle"), stringExtra(intent, "artworkCachePath"));
        setContentView(rootView);
        openedAtMs = SystemClock.elapsedRealtime();
        // Status text is set first; updateStartupOverlay(false) then shows the loading dots
        // because controlsActive is still false.
        showStartupStatus("Starting playback…");
        updateStartupOverlay(false);
        // 45 s startup limit. onPlayerStarted removes it, and finishWithResult clears it along
        // with every other pending callback.
        uiHandler.postDelayed(startupTimeoutTask, 45000L);
        Log.d(TAG, "[NATIVE_VOD] open candidates=" + launchCandidates.size() + " borrowed=" + borrowedPlayerId
                + " service=" + serviceSession + " fresh=" + serviceFreshOpen + " related=" + episodeItems.size());
        // Started last, after the views and the timeout exist, since each playback path can call
        // back into the views or finish at once.
        startPlayback();
    }

    /**
     * Missing string extras become "" so callers can use isEmpty without a null check.
     */
    private static String stringExtra(Intent intent, String name) {
        String value = intent.getStringExtra(name);
        return value == null ? "" : value;
    }

    /**
     * Reads [{url, label, headers, containerHint}]. Example: {"url":" a ","label":""} gives url
     * "a", label "candidate", empty headers and hint "auto".
     */
    private static List parseCandidates(String json) {
        ArrayList list = new ArrayList();
        try {
            // An empty extra is read as an empty array instead of throwing.
            JSONArray array = new JSONArray(json.isEmpty() ? "[]" : json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not objects, or whose trimmed url is empty, are skipped, so
                // later candidates move down one index.
                String url = item == null ? "" : item.optString("url", "").trim();
                if (url.isEmpty()) {
                    continue;
                }
                HashMap headers = new HashMap();
                JSONObject rawHeaders = item.optJSONObject("headers");
                if (rawHeaders != null) {
                    for (Iterator it = rawHeaders.keys(); it.hasNext(); ) {
                        String key = (String) it.next();
                        // Each header value is read with optString, so non-string JSON values
                        // arrive as their string form.
                        headers.put(key, rawHeaders.optString(key, ""));
                    }
                }
                String label = item.optString("label", "");
                String hint = item.optString("containerHint", "").trim();
                list.add(new PlaybackCandidate(url, label.isEmpty() ? "candidate" : label, headers, hint.isEmpty() ? "auto" : hint));
            }
        } catch (Exception e) {
            Log.w(TAG, "[NATIVE_VOD] candidates unreadable", e);
        }
        return list;
    }

    /**
     * Items without an id are skipped. progressFraction becomes null when absent or JSON null,
     * thumbnailUrl becomes null when absent or JSON null, and index defaults to the item's array
     * position.
     */
    private static List parseRelatedItems(String json) {
        ArrayList list = new ArrayList();
        try {
            JSONArray array = new JSONArray(json.isEmpty() ? "[]" : json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o == null || o.optString("id", "").isEmpty()) {
                    continue;
                }
                Double progress = o.has("progressFraction") && !o.isNull("progressFraction") ? o.optDouble("progressFraction") : null;
                String thumb = o.isNull("thumbnailUrl") ? null : o.optString("thumbnailUrl", null);
                list.add(new RelatedItem(o.optString("id"), o.optString("title", ""), o.optString("episodeLabel", ""),
                        o.optString("subtitle", ""), thumb, progress, o.optLong("durationMs", 0L), o.optInt("seasonNumber", 0),
                        o.optInt("episodeNumber", 0), o.optBoolean("isCurrent", false), o.optInt("index", i)));
            }
            // Sorted with RelatedItemIndexComparator inside the try, so a parse error earlier
            // leaves the partial list in array order.
            Collections.sort(list, new RelatedItemIndexComparator());
        } catch (Exception e) {
            Log.w(TAG, "[NATIVE_VOD] related items unreadable", e);
        }
        return list;
    }

    // ---- Playback -------------------------------------------------------------------------

    private void startPlayback() {
        // Startup only fails here when there are no candidates, no borrowed player and no existing
        // service session to join. Example: serviceSession true, serviceFreshOpen false and zero
        // candidates goes on, because the running session supplies the media.
        if (launchCandidates.isEmpty() && borrowedPlayerId < 0L && !(serviceSession && !serviceFreshOpen)) {
            lastErrorMessage = "No playable candidates";
            finishWithResult(false, false, lastErrorMessage, false);
            return;
        }
        // Borrowed mode: the player is looked up by id in the active plugin's players, and only an
        // AbstractPlayerController with a non-null player is accepted.
        if (borrowedPlayerId >= 0L) {
            VideoPlayerPlugin plugin = VideoPlayerPlugin.activePlugin;
            Object controller = plugin != null ? plugin.players.get(borrowedPlayerId) : null;
            ExoPlayer borrowed = controller instanceof AbstractPlayerController ? ((AbstractPlayerController) controller).player : null;
            if (borrowed == null) {
                lastErrorMessage = "[NATIVE_VOD][BORROWED] player " + borrowedPlayerId + " is unavailable";
                finishWithResult(false, false, lastErrorMessage, false);
                return;
            }
            // Candidates play no part in borrowed mode, so index 0 is reported, and attach asks
            // the player to play.
            candidateIndex = 0;
            attachPlayer(borrowed, true);
            return;
        }
        VodPlaybackService service = VodPlaybackService.instance;
        // Service modes need a live service instance; without one the activity finishes at once
        // with an error.
        if (serviceSession && service == null) {
            lastErrorMessage = "VOD playback service is unavailable";
            finishWithResult(false, false, lastErrorMessage, false);
            return;
        }
        // Joining a running session: the request is queued with runOnMainThread and this method
        // returns without attaching a player itself.
        if (serviceSession && !serviceFreshOpen) {
            animateOnFinish = true;
            candidateIndex = 0;
            service.runOnMainThread(new VodEventTask(service, 8, new OwnedPlayerCallback(this, true)));
            return;
        }
        // Fresh service session starting from the first candidate at the launch position.
        if (serviceFreshOpen) {
            animateOnFinish = true;
            openFreshSession(service, 0, launchStartPositionMs);
            return;
        }
        // Own-player mode starts with candidate 0.
        playCandidate(0, launchStartPositionMs);
    }

    /**
     * Sends the service every candidate from fromIndex on. Example: four candidates and fromIndex
     * 2 sends only candidates 2 and 3, and candidateIndex becomes 2.
     */
    private void openFreshSession(VodPlaybackService service, int fromIndex, long startPositionMs) {
        ArrayList candidates = new ArrayList();
        for (int i = fromIndex; i < launchCandidates.size(); i++) {
            candidates.add(toCandidate((PlaybackCandidate) launchCandidates.get(i)));
        }
        candidateIndex = fromIndex;
        // requestId is parsed as a number; an empty or non-numeric id becomes 0.
        long request = 0L;
        try {
            request = Long.parseLong(requestId);
        } catch (NumberFormatException ignored) {
        }
        OpenRequest openRequest = new OpenRequest(currentItemId, request, startPositionMs, candidates);
        reportStatus("starting", null, fromIndex);
        service.runOnMainThread(new FullscreenOpenAction(service, new P.FullscreenOpenCallback(this, fromIndex), openRequest, new OwnedPlayerCallback(this, true)));
    }

    /**
     * Label and hint get the same "candidate" and "auto" defaults that parseCandidates applies.
     */
    private static Candidate toCandidate(PlaybackCandidate candidate) {
        return new Candidate(candidate.url, candidate.label == null ? "candidate" : candidate.label, candidate.headers,
                candidate.containerHint == null ? "auto" : candidate.containerHint);
    }

    /** Starts candidate {@code index} at {@code startPositionMs} in the current playback mode. */
    public final void playCandidate(int index, long startPositionMs) {
        // Once exit has begun no candidate is started again.
        if (exitRequested) {
            return;
        }
        // An index past the end yields null, which finishes the activity below. Example: with
        // three candidates, playCandidate(3, …) ends with hasStarted and the last error message.
        PlaybackCandidate candidate = index >= 0 && index < launchCandidates.size() ? (PlaybackCandidate) launchCandidates.get(index) : null;
        // Borrowed mode ignores the index and only re-prepares and plays the attached player.
        if (borrowedPlayerId >= 0L) {
            ExoPlayer current = player;
            if (current != null) {
                current.prepare();
                current.play();
            }
            return;
        }
        if (candidate == null) {
            finishWithResult(hasStarted, false, lastErrorMessage != null ? lastErrorMessage : "No playable candidates", false);
            return;
        }
        candidateIndex = index;
        Log.d(TAG, "[NATIVE_VOD] candidate=" + index + " label=" + candidate.label + " url=" + shortenMiddle(candidate.url));
        reportStatus("starting", candidate.label, index);
        // Service mode reuses the service player; a fresh-open session whose service lost its
        // player or went inactive opens a new session from this index instead.
        if (serviceSession) {
            VodPlaybackService service = VodPlaybackService.instance;
            if (service == null) {
                finishWithResult(hasStarted, false, "VOD playback service is unavailable", false);
                return;
            }
            if (serviceFreshOpen && (!service.active || service.player == null)) {
                openFreshSession(service, index, startPositionMs);
                return;
            }
            // Service failures come back through PlaybackFailureHandler with this index and
            // position, the same handler OwnStartupListener uses.
            seekController.enabled = true;
            VodPlaybackService.dispatchStart(service, toCandidate(candidate), startPositionMs, currentItemId,
                    new PlaybackFailureHandler(this, index, startPositionMs), 0);
            return;
        }
        ExoPlayer own = player;
        // The own player is built on first use with its own DefaultTrackSelector; the supplier
        // hands back that same instance, so trackSelector is the selector the player uses. It is
        // attached without auto-play because setPlayWhenReady follows.
        if (own == null) {
            DefaultTrackSelector selector = new DefaultTrackSelector(this);
            trackSelector = selector;
            ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
            builder.trackSelectorSupplier = () -> selector;
            own = builder.build();
            attachPlayer(own, false);
        }
        // Until a candidate shows its first frame, errors move on to the next candidate.
        animateOnFinish = true;
        // Only one startup listener stays on the player; fail also checks startupListener != this,
        // so a replaced listener cannot report.
        if (startupListener != null) {
            own.removeListener(startupListener);
        }
        // The generation is read after attachPlayer, so for a newly built player the token already
        // includes that attach.
        startupListener = new OwnStartupListener(own, startupGeneration, index, startPositionMs);
        own.addListener(startupListener);
        try {
            // One media source replaces the playlist, starting at window 0 and the requested
            // position.
            own.setMediaSources(Collections.singletonList(MediaSourceFactory.createMediaSource2(toCandidate(candidate))), 0, startPositionMs);
            own.prepare();
            own.setPlayWhenReady(true);
        } catch (Throwable error) {
            startupListener.fail(error.getMessage());
        }
    }

    /** Own-player startup errors: the next candidate is tried through the shared failure handler. */
    public final class OwnStartupListener implements Player.Listener {
        /**
         * Player, generation token, candidate index and start position captured when the candidate
         * was started.
         */
        final ExoPlayer target;
        final int token;
        final int index;
        final long startPositionMs;

        OwnStartupListener(ExoPlayer target, int token, int index, long startPositionMs) {
            this.target = target;
            this.token = token;
            this.index = index;
            this.startPositionMs = startPositionMs;
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            fail(error.getMessage());
        }

        void fail(String message) {
            // Ignored once playback has started, once this listener was replaced, or when the
            // player or generation is no longer current.
            if (controlsActive || startupListener != this || !isCurrentPlayer(target, token)) {
                return;
            }
            // Payload has the shape the failure handler reads: success false and an error text,
            // "Playback failed" when the error has no message.
            HashMap payload = new HashMap();
            payload.put("success", Boolean.FALSE);
            payload.put("error", message != null ? message : "Playback failed");
            Log.w(TAG, "[NATIVE_VOD] candidate=" + index + " failed error=" + message);
            new PlaybackFailureHandler(NativeVodPlayerActivity.this, index, startPositionMs).a(payload);
        }
    }

    /**
     * The old player only loses this activity's listener here; it is neither stopped nor released.
     */
    public final void attachPlayer(ExoPlayer newPlayer, boolean playWhenAttached) {
        ExoPlayer old = player;
        if (old != null && playerListener != null) {
            old.removeListener(playerListener);
        }
        player = newPlayer;
        // The new generation invalidates listeners and posted tasks built for earlier attaches.
        int token = ++startupGeneration;
        playerView.setPlayer(newPlayer);
        playerListener = new NativeVodPlayerListener(this, newPlayer, token);
        newPlayer.addListener(playerListener);
        playerView.requestFocus();
        // The speed chip takes its value from the attached player, so a borrowed or service player
        // keeps its own speed.
        PlaybackParameters parameters = newPlayer.getPlaybackParameters();
        if (parameters != null) {
            playbackSpeed = parameters.speed;
        }
        updateSpeedChip();
        // Auto-play is only requested before startup has finished; the posted task carries the new
        // token so it can tell whether the player was replaced in the meantime.
        if (playWhenAttached && !controlsActive) {
            playerView.post(new ActivityPlaybackTask(this, newPlayer, token, 0));
        }
        // Track buttons and menus are refreshed 140 ms later, once the player has had time to
        // report tracks.
        scheduleTrackRefresh(140L);
    }

    public final boolean isCurrentPlayer(ExoPlayer candidate, int token) {
        // Example: after two attaches the generation is 2, so a listener created with token 1 gets
        // false even for the same player object.
        return !exitRequested && candidate != null && player == candidate && startupGeneration == token;
    }

    /** Fresh attach: make the player play, and count an already rendering player as started. */
    public final void handlePlayerEvent(ExoPlayer target, int token) {
        // In state 1 (idle) with a media item the player is prepared before play is requested.
        if (target.getPlaybackState() == 1 && target.getCurrentMediaItem() != null) {
            target.prepare();
        }
        target.setPlayWhenReady(true);
        int state = target.getPlaybackState();
        // State 2 (buffering) keeps the loading dots up.
        updateStartupOverlay(state == 2);
        // State 3 (ready) counts as started for a borrowed player only when the launcher confirmed
        // its first frame, and for any other player only when the service instance reports
        // firstFrameConfirmed, whatever the mode.
        if (state == 3 && (borrowedFirstFrameConfirmed || borrowedPlayerId < 0L)) {
            VodPlaybackService service = VodPlaybackService.instance;
            if (borrowedPlayerId >= 0L || (service != null && service.firstFrameConfirmed)) {
                onPlayerStarted(target);
            }
        }
    }

    public final void onFirstFrameRendered(ExoPlayer target, int token) {
        // Frame callbacks from an earlier attach are ignored.
        if (isCurrentPlayer(target, token)) {
            onPlayerStarted(target);
        }
    }

    public final void onPlayerStarted(ExoPlayer target) {
        // Runs at most once per activity: controlsActive stays true afterwards, and calls for a
        // player other than the current one are dropped.
        if (exitRequested || controlsActive || target != player) {
            return;
        }
        controlsActive = true;
        hasStarted = true;
        failurePresented = false;
        // Seek state's enabled flag is switched off once playback has started.
        seekController.enabled = false;
        // animateOnFinish is left as it was for service sessions.
        if (!serviceSession) {
            animateOnFinish = false;
        }
        // Example: opened at 10 000 ms and started at 11 250 ms gives firstFrameMs 1250.
        firstFrameMs = Math.max(0L, SystemClock.elapsedRealtime() - openedAtMs);
        // The startup timeout and the delayed failure-button enable are no longer needed.
        uiHandler.removeCallbacks(startupTimeoutTask);
        uiHandler.removeCallbacks(enableFailureButtonsTask);
        startupActionsRow.setVisibility(View.GONE);
        // Status text fades over 180 ms and artwork over 240 ms, each with its own end task.
        startupStatusView.animate().alpha(0.0f).setDuration(180L).withEndAction(new NativeVodTask(this, 11)).start();
        startupArtworkView.animate().alpha(0.0f).setDuration(240L).withEndAction(new NativeVodTask(this, 12)).start();
        hideStartupWave();
        Log.d(TAG, "[NATIVE_VOD] started candidate=" + candidateIndex + " firstFrameMs=" + firstFrameMs);
        reportStatus("playing", null, candidateIndex);
        updateDurationFromPlayer();
        rebuildControls();
        showControls(false);
        // The progress ticker starts at once so the timeline shows a real position.
        scheduleProgress(0L);
    }

    public final void finishWithResult(boolean started, boolean completed, String error, boolean castRequested) {
        // Repeated calls after the first are ignored, so only one result is produced.
        if (exitRequested) {
            return;
        }
        // Position and duration are read before releasePlayback detaches the player; without a
        // player the last known position and duration 0 are reported.
        ExoPlayer current = player;
        long positionMs = lastPositionMs;
        long durationMs = 0L;
        if (current != null) {
            positionMs = Math.max(0L, current.getCurrentPosition());
            durationMs = resolveDurationMs(current);
        }
        // Set before the handler is cleared, so any code that still runs sees the exit and returns
        // early.
        exitRequested = true;
        // Cancels every pending task, including startup timeout, seek settle, audio switch polling
        // and auto-hide.
        uiHandler.removeCallbacksAndMessages(null);
        Log.d(TAG, "[NATIVE_VOD] finish started=" + started + " completed=" + completed + " error=" + error + " cast=" + castRequested);
        Intent data = new Intent();
        data.putExtra("started", started);
        data.putExtra("completed", completed);
        data.putExtra("positionMs", positionMs);
        data.putExtra("durationMs", durationMs);
        if (error != null) {
            data.putExtra("error", error);
        }
        // Engine label by mode: "plugin" for borrowed, "vod-service" for service sessions,
        // otherwise "exoplayer".
        data.putExtra("engine", borrowedPlayerId >= 0L ? "plugin" : serviceSession ? "vod-service" : "exoplayer");
        if (candidateIndex >= 0) {
            data.putExtra("candidateIndex", candidateIndex);
        }
        if (firstFrameMs >= 0L) {
            data.putExtra("firstFrameMs", firstFrameMs);
        }
        data.putExtra("failurePresented", failurePresented);
        data.putExtra("castRequested", castRequested);
        if (selectedRelatedItemId != null) {
            data.putExtra("selectedRelatedItemId", selectedRelatedItemId);
        }
        // Status precedence: an error gives "failed", else completed gives "completed", else
        // "closed".
        reportStatus(error != null ? "failed" : completed ? "completed" : "closed", error, candidateIndex);
        releasePlayback(current);
        // The result intent is handed on from the next animation frame through DeferredTask, after
        // releasePlayback has already run.
        rootView.postOnAnimation(new DeferredTask(rootView, this, SystemClock.uptimeMillis(), new VodEventTask(this, 6, data), 1));
    }

    /** Hands the player back: borrowed players stay with the plugin, service sessions return or close. */
    private void releasePlayback(ExoPlayer current) {
        // Both listeners come off first so no callback from the released player reaches this
        // activity.
        if (current != null) {
            if (playerListener != null) {
                current.removeListener(playerListener);
            }
            if (startupListener != null) {
                current.removeListener(startupListener);
            }
        }
        playerView.setPlayer(null);
        player = null;
        // Service sessions: a PlaybackCommandTask is queued, then a fresh-open session is handed
        // to VodEventTask kind 10, while a joined session goes through returnToDetail.
        if (serviceSession) {
            VodPlaybackService service = VodPlaybackService.instance;
            if (service != null) {
                service.runOnMainThread(new PlaybackCommandTask(service, 1));
                if (serviceFreshOpen) {
                    service.runOnMainThread(new VodEventTask(null, 10, service));
                } else {
                    service.returnToDetail(new MultiTask(13));
                }
            }
        } else if (borrowedPlayerId < 0L && current != null) {
            current.release();
        }
    }

    public final void handleBack(boolean fromButton) {
        if (exitRequested) {
            return;
        }
        // Back closes the innermost layer first: season dropdown, side panel, pending seek
        // preview, then on TV the visible controls, and only then the activity.
        if (seasonDropdownOpen) {
            hideSeasonDropdown(true);
            return;
        }
        if (optionPanelOpen) {
            hideOptionPanel(true);
            return;
        }
        if (lastSeekTargetMs != null) {
            hideSeekPreview(true);
            return;
        }
        // Hiding controls applies only to the system back on TV; the on-screen back button goes
        // straight on to finishing.
        if (!fromButton && tvMode && controlsShown && controlsActive) {
            hideControls();
            return;
        }
        // After a failure screen, back reports the failure with the last error, or "Unable to
        // start playback" when none was recorded.
        if (failurePresented) {
            finishWithResult(false, false, lastErrorMessage != null ? lastErrorMessage : "Unable to start playback", false);
            return;
        }
        // Ordinary exit: started as recorded, completed taken from exitToHome, no error.
        finishWithResult(hasStarted, exitToHome, null, false);
    }

    @Override
    public void onBackPressed() {
        handleBack(false);
    }

    /** Sends a player status event to Dart as sessionEvent, through the bridge MainActivity sets. */
    public final void reportStatus(String status, String message, int index) {
        // Example: status "playing" sends reason "native-player-playing" with source
        // "nativePlayer", the request and item ids and the candidate index.
        HashMap event = new HashMap();
        event.put("reason", "native-player-" + status);
        event.put("source", "nativePlayer");
        event.put("status", status);
        event.put("requestId", requestId);
        event.put("itemId", currentItemId);
        event.put("candidateIndex", index);
        if (message != null) {
            event.put("message", message);
        }
        // Read once into a local; with no bridge set the event is dropped.
        kotlin.jvm.functions.Function1 bridge = sessionBridge;
        if (bridge != null) {
            bridge.invoke(event);
        }
    }

    public final void onStartupFailed() {
        ExoPlayer current = player;
        // Service sessions report "fullscreen-startup-timeout" through the service queue;
        // otherwise the attached player has its startup listener removed and is paused and
        // stopped.
        if (serviceSession) {
            VodPlaybackService service = VodPlaybackService.instance;
            if (service != null) {
                service.runOnMainThread(new VodEventTask(service, 9, "fullscreen-startup-timeout"));
            }
        } else if (current != null) {
            if (startupListener != null) {
                current.removeListener(startupListener);
                startupListener = null;
            }
            current.setPlayWhenReady(false);
            current.stop();
        }
        // The pending seek target and the controls overlay are cleared as well.
        hideSeekPreview(true);
        controlsShown = false;
        overlayView.setVisibility(View.GONE);
    }

    /**
     * Alpha is reset because onPlayerStarted fades this view to 0, and the action row is hidden so
     * the text shows alone.
     */
    public final void showStartupStatus(String text) {
        startupStatusView.setText(text);
        startupStatusView.setAlpha(1.0f);
        startupStatusView.setVisibility(View.VISIBLE);
        startupActionsRow.setVisibility(View.GONE);
    }

    /** Shows the loading dots while starting up, buffering or switching audio. */
    public final void updateStartupOverlay(boolean buffering) {
        // Dots show before startup, while buffering, and while an audio switch is pending or being
        // applied, but never after a failure or exit. Example: started, not buffering, no switch
        // gives hide.
        boolean show = !failurePresented && !exitRequested
                && (!controlsActive || buffering || audioSwitchPending || audioSwitchApplying || seekFeedbackShown && buffering);
        if (!show) {
            hideStartupWave();
            return;
        }
        // Cancelling first stops a fade-out in progress from ending with the view invisible.
        startupWaveView.animate().cancel();
        startupWaveView.setAlpha(1.0f);
        startupWaveView.setVisibility(View.VISIBLE);
        // The animator is only started when it is not already running, so repeated calls do not
        // restart it.
        if (!startupWaveView.animator.isStarted()) {
            startupWaveView.animator.start();
        }
    }

    public final void hideStartupWave() {
        // Already hidden views are left alone, so repeated hides do not queue more fades.
        if (startupWaveView.getVisibility() != View.VISIBLE) {
            return;
        }
        startupWaveView.animate().cancel();
        // 160 ms fade, then NativeVodTask kind 9 runs as end action.
        startupWaveView.animate().alpha(0.0f).setDuration(160L).withEndAction(new NativeVodTask(this, 9)).start();
    }

    public final boolean isTvMode() {
        return tvMode;
    }

    public final boolean isKeyNavigationMode() {
        // True on TV, or anywhere once a key event has arrived.
        return tvMode || keyNavigation;
    }

    // ---- Controls -------------------------------------------------------------------------

    public final void showControls(boolean keepVisible) {
        // Nothing is shown before startup finishes, after exit, or on the failure screen.
        if (!controlsActive || exitRequested || failurePresented) {
            return;
        }
        keepControlsVisible = keepVisible;
        // Used to tell a first show from a refresh, so focus is moved only when the overlay
        // appears.
        boolean wasShown = controlsShown && overlayView.getVisibility() == View.VISIBLE;
        controlsShown = true;
        overlayView.setVisibility(View.VISIBLE);
        updatePauseButton();
        refreshProgress();
        // In key-navigation mode the first show puts focus on play/pause, unless the side panel
        // holds focus.
        if (!wasShown && isKeyNavigationMode() && !optionPanelOpen) {
            playPauseButton.requestFocus();
        }
        // Restarts the auto-hide countdown for the new visibility state.
        onFocusGained();
    }

    public final void hideControls() {
        keepControlsVisible = false;
        controlsShown = false;
        // Auto-hide is cancelled because the overlay is hidden now; NativeVodTask kind 1 then runs
        // synchronously.
        uiHandler.removeCallbacks(autoHideTask);
        if (seasonDropdownOpen) {
            hideSeasonDropdown(false);
        }
        new NativeVodTask(this, 1).run();
    }

    public final void hideOverlay() {
        // Auto-hide yields while a panel, dropdown, pinned state or pending seek target needs the
        // controls.
        if (optionPanelOpen || seasonDropdownOpen || keepControlsVisible || lastSeekTargetMs != null) {
            return;
        }
        hideControls();
    }

    public final void rebuildControls() {
        ExoPlayer current = player;
        Tracks tracks = current != null ? current.getCurrentTracks() : null;
        // Audio appears only with more than one audio track to choose from; Subtitles appears with
        // at least one text track (types 1 and 3).
        audioButton.setVisibility(tracksOfType(tracks, 1).size() > 1 ? View.VISIBLE : View.GONE);
        subtitlesButton.setVisibility(tracksOfType(tracks, 3).isEmpty() ? View.GONE : View.VISIBLE);
        // Episodes needs at least two related items; Cast is hidden on TV.
        episodesButton.setVisibility(episodeItems.size() > 1 ? View.VISIBLE : View.GONE);
        castButton.setVisibility(tvMode ? View.GONE : View.VISIBLE);
        updateSpeedChip();
        updatePauseButton();
        refreshSeekBar();
    }

    public final void refreshControls(boolean keepVisible) {
        updatePauseButton();
        refreshProgress();
        if (controlsShown) {
            keepControlsVisible = keepVisible;
            onFocusGained();
        }
    }

    public final void setControlsEnabled(boolean enabled) {
        // Disabled controls are dimmed to half alpha and enabled ones restored to full.
        View[] controls = {playPauseButton, rewindButton, forwardButton, audioButton, subtitlesButton, speedChip, episodesButton, castButton, progressContainer};
        for (View control : controls) {
            control.setEnabled(enabled);
            control.setAlpha(enabled ? 1.0f : 0.5f);
        }
    }

    public final void updatePauseButton() {
        ExoPlayer current = player;
        // State 4 (ended) shows Play even if playWhenReady is still true.
        boolean playing = current != null && current.getPlayWhenReady() && current.getPlaybackState() != 4;
        playPauseButton.setText(playing ? "❚❚" : "▶");
        playPauseButton.setContentDescription(playing ? "Pause" : "Play");
    }

    public final void togglePlayback() {
        ExoPlayer current = player;
        // Ignored before startup, without a player, or after exit.
        if (current == null || !controlsActive || exitRequested) {
            return;
        }
        // Playing pauses. Otherwise an ended item restarts from 0 and an idle item with media is
        // prepared before play.
        if (current.getPlayWhenReady() && current.getPlaybackState() != 4) {
            current.pause();
        } else {
            if (current.getPlaybackState() == 4) {
                current.seekTo(0L);
            } else if (current.getPlaybackState() == 1 && current.getCurrentMediaItem() != null) {
                current.prepare();
            }
            current.play();
        }
        updatePauseButton();
        // Service sessions are told the resulting command, read from the new playWhenReady after
        // the toggle.
        VodPlaybackService service = VodPlaybackService.instance;
        if (serviceSession && service != null && service.active) {
            service.emitStatus(current.getPlayWhenReady() ? "play-command" : "pause-command");
        }
    }

    public final void onPlaybackActive() {
        // While playing, the timeline ticks at once and visible unpinned controls hide after 4 s.
        uiHandler.removeCallbacks(autoHideTask);
        scheduleProgress(0L);
        if (controlsShown && !keepControlsVisible) {
            uiHandler.postDelayed(autoHideTask, 4000L);
        }
    }

    public final void onPlaybackInactive(boolean hideNow) {
        // With hideNow the overlay may hide; otherwise stopped playback pins the controls, unless
        // an audio switch or seek is in progress.
        uiHandler.removeCallbacks(autoHideTask);
        refreshProgress();
        if (hideNow) {
            hideOverlay();
        } else if (controlsActive && !audioSwitchPending && !seekController.inProgress && lastSeekTargetMs == null) {
            showControls(true);
        }
    }

    public final void onPlaybackReady() {
        updatePauseButton();
        // Tracks are re-read 80 ms after the player becomes ready.
        scheduleTrackRefresh(80L);
    }

    public final void onFocusGained() {
        // Each interaction cancels the countdown and restarts the 4 s auto-hide only when controls
        // are visible, unpinned and the player is playing.
        uiHandler.removeCallbacks(autoHideTask);
        ExoPlayer current = player;
        if (controlsShown && !keepControlsVisible && current != null && current.isPlaying()) {
            uiHandler.postDelayed(autoHideTask, 4000L);
        }
    }

    public final void scheduleProgress(long delayMs) {
        // Removing first keeps a single ticker pending.
        uiHandler.removeCallbacks(progressTicker);
        uiHandler.postDelayed(progressTicker, delayMs);
    }

    // ---- Progress and seeking -------------------------------------------------------------

    public final long resolveDurationMs(ExoPlayer target) {
        // Unknown or non-positive durations become 0, which callers treat as no duration; media3
        // reports an unknown duration as Long.MIN_VALUE + 1.
        long duration = target.getDuration();
        return duration > 0 && duration != Long.MIN_VALUE + 1 ? duration : 0L;
    }

    public final void updateDurationFromPlayer() {
        ExoPlayer current = player;
        if (current != null) {
            // Also records lastPositionMs so a later result without a player still has a position.
            lastPositionMs = Math.max(0L, current.getCurrentPosition());
            durationView.setText(formatTime(resolveDurationMs(current)));
        }
    }

    public final void refreshProgress() {
        ExoPlayer current = player;
        // No update without a player or after exit.
        if (current == null || exitRequested) {
            return;
        }
        long durationMs = resolveDurationMs(current);
        long positionMs;
        // Displayed position precedence: the pending target, then the in-flight seek position from
        // seekController, then the player's real position, which alone is stored in
        // lastPositionMs. With duration 0 the upper clamp bound is Long.MAX_VALUE.
        if (lastSeekTargetMs != null) {
            positionMs = lastSeekTargetMs;
        } else if (seekController.inProgress) {
            positionMs = seekController.clamp(0L, durationMs > 0 ? durationMs : Long.MAX_VALUE);
        } else {
            positionMs = Math.max(0L, current.getCurrentPosition());
            lastPositionMs = positionMs;
        }
        updateProgressDisplay(positionMs, durationMs);
    }

    public final void updateProgressDisplay(long positionMs, long durationMs) {
        positionView.setText(formatTime(positionMs));
        // An unknown duration shows "--:--"; the bar itself is updated later by ProgressUpdater
        // posted to the container.
        durationView.setText(durationMs > 0 ? formatTime(durationMs) : "--:--");
        progressContainer.post(new ProgressUpdater(this, durationMs, positionMs));
    }

    public final void refreshSeekBar() {
        ExoPlayer current = player;
        // Seeking needs a seekable item and a known duration; without them the rewind and forward
        // buttons become INVISIBLE, keeping their space, and the timeline is not focusable.
        boolean seekable = current != null && current.isCurrentMediaItemSeekable() && resolveDurationMs(current) > 0;
        progressContainer.setFocusable(seekable && isKeyNavigationMode());
        rewindButton.setVisibility(seekable ? View.VISIBLE : View.INVISIBLE);
        forwardButton.setVisibility(seekable ? View.VISIBLE : View.INVISIBLE);
    }

    public final void onSeekTapped(long deltaMs) {
        ExoPlayer current = player;
        // Tapped seeks are refused before startup, after exit and during an audio switch.
        if (current == null || !controlsActive || exitRequested || audioSwitchPending) {
            return;
        }
        // Base precedence: pending target, then in-flight seek, then the real position. Example:
        // playing at 60 000 ms, +15 000 commits 75 000; a second tap before settling starts from
        // the in-flight seek instead of the stale position.
        long base = lastSeekTargetMs != null ? lastSeekTargetMs : seekController.inProgress
                ? seekController.clamp(0L, Long.MAX_VALUE) : Math.max(0L, current.getCurrentPosition());
        seekBy(base + deltaMs, false);
        applySeek();
    }

    /** Moves the pending seek target to {@code targetMs}; with {@code preview} a frame is fetched. */
    public final void seekBy(long targetMs, boolean preview) {
        ExoPlayer current = player;
        if (current == null) {
            return;
        }
        long durationMs = resolveDurationMs(current);
        // Clamped to 0 at the bottom and to the duration when known. Example: duration 600 000 and
        // target 650 000 gives 600 000; -5000 gives 0.
        long target = Math.max(0L, durationMs > 0 ? Math.min(targetMs, durationMs) : targetMs);
        lastSeekTargetMs = target;
        updateProgressDisplay(target, durationMs);
        // Feedback shows the signed jump and the target. Example: position 60 000 and target 75
        // 000 shows "+0:15  1:15".
        long delta = target - Math.max(0L, current.getCurrentPosition());
        seekFeedbackView.animate().cancel();
        seekFeedbackView.setAlpha(1.0f);
        seekFeedbackView.setText((delta >= 0 ? "+" : "−") + formatTime(Math.abs(delta)) + "  " + formatTime(target));
        seekFeedbackView.setVisibility(View.VISIBLE);
        seekFeedbackShown = true;
        // Controls are pinned while a target is pending, so they do not auto-hide mid-seek.
        showControls(true);
        // Preview mode marks scrubbing, records the preview position and posts NativeVodTask kind
        // 14.
        if (preview) {
            scrubbing = true;
            previewPositionMs = target;
            showSeekPreview(target);
            uiHandler.post(new NativeVodTask(this, 14));
        }
    }

    public static void seekFromTouch(NativeVodPlayerActivity activity, ExoPlayer target, View view, android.view.MotionEvent event, long durationMs) {
        // A view not yet laid out has width 0 and is ignored, which also avoids a division by
        // zero.
        int width = view.getWidth();
        if (width <= 0) {
            return;
        }
        // Example: x 300 on a 1200 px track with duration 600 000 seeks the preview to 150 000 ms.
        float fraction = Math.max(0.0f, Math.min(1.0f, event.getX() / width));
        activity.seekBy((long) (fraction * durationMs), true);
    }

    /** Commits the pending seek target and starts the settle check. */
    public final void applySeek() {
        ExoPlayer current = player;
        // The target must be read first, because hideSeekPreview(true) clears lastSeekTargetMs.
        Long target = lastSeekTargetMs;
        hideSeekPreview(true);
        if (current == null || target == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // A seek issued while another one settles waits as pending; touch stays off until it settles.
        seekController.pending = seekController.inProgress;
        seekController.inProgress = true;
        seekController.positionMs = target;
        seekTargetMs = target;
        seekStableSinceMs = 0L;
        seekStablePositionMs = 0L;
        // playWhenReady is remembered so retrySeek can resume playback after its re-seek.
        seekPlayWhenReady = current.getPlayWhenReady();
        // The settle check has 6 s before the seek is retried or failed.
        seekDeadlineMs = now + 6000L;
        seekRetried = false;
        Log.d(TAG, "[NATIVE_VOD][SEEK] targetMs=" + target);
        current.seekTo(target);
        updateProgressDisplay(target, resolveDurationMs(current));
        uiHandler.removeCallbacks(seekSettleTask);
        // First settle check after 120 ms, overlay update after 350 ms.
        uiHandler.postDelayed(seekSettleTask, 120L);
        uiHandler.removeCallbacks(seekOverlayTask);
        uiHandler.postDelayed(seekOverlayTask, 350L);
        fadeSeekFeedback();
    }

    private void fadeSeekFeedback() {
        // Feedback text is faded by NativeVodTask kind 13 after 700 ms.
        uiHandler.postDelayed(new NativeVodTask(this, 13), 700L);
    }

    public final void finishSeek(ExoPlayer target) {
        Log.d(TAG, "[NATIVE_VOD][SEEK] settled positionMs=" + Math.max(0L, target.getCurrentPosition()));
        // Clears the seek state before the overlay and timeline are refreshed, so refreshProgress
        // reads the player's real position again.
        endSeek();
        updateStartupOverlay(false);
        refreshProgress();
        onPlaybackActive();
    }

    public final void failSeek(String message) {
        Log.w(TAG, "[NATIVE_VOD][SEEK] failed: " + message);
        endSeek();
        updateStartupOverlay(false);
        // Failure text reuses the seek feedback view and the same 700 ms fade.
        seekFeedbackView.setText(message);
        seekFeedbackView.setAlpha(1.0f);
        seekFeedbackView.setVisibility(View.VISIBLE);
        fadeSeekFeedback();
        refreshProgress();
    }

    private void endSeek() {
        // Both seek timers are cancelled so a late settle check cannot act on a finished seek;
        // keepControlsVisible is released so auto-hide can resume.
        uiHandler.removeCallbacks(seekSettleTask);
        uiHandler.removeCallbacks(seekOverlayTask);
        seekController.reset();
        seekController.inProgress = false;
        keepControlsVisible = false;
        seekTargetMs = null;
        seekStableSinceMs = 0L;
        seekStablePositionMs = 0L;
    }

    /** The one in-place retry of a seek that did not settle. */
    public final void retrySeek(boolean playAfter) {
        ExoPlayer current = player;
        Long target = seekTargetMs;
        // Without a player or committed target the retry cannot run and the seek fails instead.
        if (current == null || target == null) {
            failSeek("Player disappeared during seek");
            return;
        }
        // Marks the single retry, resets stability tracking and grants another 6 s.
        seekRetried = true;
        seekStableSinceMs = 0L;
        seekStablePositionMs = 0L;
        seekDeadlineMs = SystemClock.elapsedRealtime() + 6000L;
        Log.d(TAG, "[NATIVE_VOD][SEEK] retry targetMs=" + target);
        current.seekTo(target);
        // Playback resumes when asked, or when the player was playing before the seek.
        if (playAfter || seekPlayWhenReady) {
            current.play();
        }
        uiHandler.removeCallbacks(seekSettleTask);
        uiHandler.postDelayed(seekSettleTask, 120L);
    }

    public static boolean isNearTarget(long positionMs, long targetMs) {
        // Inclusive 2.5 s window. Example: target 10 000 accepts positions 7500 to 12 500; 12 501
        // is too far.
        return Math.abs(positionMs - targetMs) <= 2500L;
    }

    public static long rampDistance(long rampMs, long fromMs, long toMs, long rate) {
        // Example: rampMs 3000, fromMs 1000, toMs 2000, rate 4 gives (2000 − 1000) × 4 = 4000; a
        // toMs at or before fromMs gives 0.
        return Math.max(0L, Math.min(rampMs, toMs) - fromMs) * rate;
    }

    public final void showSeekPreview(long positionMs) {
        ExoPlayer current = player;
        long durationMs = current != null ? resolveDurationMs(current) : 0L;
        // Without a decoded frame there is nothing to show yet.
        if (previewBitmap == null) {
            return;
        }
        int trackWidth = progressContainer.getWidth();
        float fraction = durationMs > 0 ? Math.min(1.0f, (float) positionMs / durationMs) : 0.0f;
        // Centres the 160 dp image over the target fraction of the timeline, clamped inside the
        // root. Example: container x 100, width 1000, fraction 0.5 and a 160 px image give x 520.
        float x = progressContainer.getX() + fraction * trackWidth - dp(160) / 2.0f;
        seekPreviewImageView.setTranslationX(Math.max(0.0f, Math.min(x, rootView.getWidth() - dp(160))));
        seekPreviewImageView.setContentDescription("Preview at " + formatTime(positionMs));
        seekPreviewImageView.setVisibility(View.VISIBLE);
    }

    public final void hideSeekPreview(boolean clearTarget) {
        // Scrubbing always stops here; the pending target is only cleared, and the timeline
        // refreshed, when clearTarget is true.
        scrubbing = false;
        scrubDirection = 0L;
        scrubBasePositionMs = null;
        uiHandler.removeCallbacks(scrubTask);
        cancelSeekPreview(true, false);
        previewPositionMs = null;
        if (clearTarget) {
            lastSeekTargetMs = null;
            refreshProgress();
        }
    }

    public final void updateSeekPosition(long positionMs) {
        previewPositionMs = positionMs;
        // Preview position is updated at once and the frame fetch posted as NativeVodTask kind 14.
        uiHandler.post(new NativeVodTask(this, 14));
    }

    /** Drops the preview request in flight; {@code hideImage} also clears the shown frame. */
    public final void cancelSeekPreview(boolean hideImage, boolean markUnavailable) {
        // Incrementing the id makes getMetadataRetriever refuse work queued for the old request.
        previewRequestId++;
        isSeekPreviewActive = false;
        uiHandler.removeCallbacks(seekPreviewTimeoutTask);
        Future pending = previewTask;
        previewTask = null;
        if (pending != null) {
            // cancel(false) does not interrupt a retrieval already running; the id check is what
            // discards its result.
            pending.cancel(false);
        }
        if (markUnavailable) {
            previewUnavailable = true;
        }
        if (hideImage) {
            // The drawable is cleared before the bitmap is recycled, so the view no longer draws a
            // recycled bitmap.
            seekPreviewImageView.setVisibility(View.GONE);
            seekPreviewImageView.setImageDrawable(null);
            Bitmap shown = previewBitmap;
            previewBitmap = null;
            if (shown != null) {
                recycleBitmap(shown);
            }
        }
    }

    /** Runs on {@link #executor}: a retriever for the candidate, reused while the source key stays. */
    public final synchronized MediaMetadataRetriever getMetadataRetriever(PlaybackCandidate candidate, String sourceKey, int requestId) {
        // Stale request ids get null; synchronized on the activity so only one thread replaces the
        // retriever at a time.
        if (requestId != previewRequestId) {
            return null;
        }
        MediaMetadataRetriever retriever = thumbnailRetriever;
        // The open retriever is reused while the source key matches.
        if (retriever != null && sourceKey.equals(thumbnailSourceKey)) {
            return retriever;
        }
        thumbnailRetriever = null;
        thumbnailSourceKey = null;
        // The old retriever is released before a new one replaces it, and release errors are
        // ignored.
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Throwable ignored) {
            }
        }
        MediaMetadataRetriever created = new MediaMetadataRetriever();
        Map headers = candidate.headers;
        // Candidate headers go with the data source, or an empty map when none are set; a
        // setDataSource exception propagates and leaves both fields null.
        created.setDataSource(candidate.url, headers != null ? headers : new HashMap());
        thumbnailRetriever = created;
        thumbnailSourceKey = sourceKey;
        return created;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Null and already recycled bitmaps are skipped.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    // ---- Tracks ---------------------------------------------------------------------------

    /** Supported tracks of {@code type} (1 audio, 3 text), labelled as the service labels them. */
    public static List tracksOfType(Tracks tracks, int type) {
        ArrayList result = new ArrayList();
        // Null tracks give an empty list.
        if (tracks == null) {
            return result;
        }
        for (Object value : VodPlaybackService.buildTrackList(tracks, type)) {
            Map track = (Map) value;
            String key = (String) track.get("id");
            // Ids have the form "group|track". Example: "2|0" reads group index 2 and track index
            // 0, then the group comes from tracks.groups.
            String[] parts = key.split("\\|", -1);
            int groupIndex = Integer.parseInt(parts[0]);
            int trackIndex = Integer.parseInt(parts[1]);
            Tracks.Group group = (Tracks.Group) tracks.groups.get(groupIndex);
            result.add(new TrackInfo(group, groupIndex, trackIndex, type, Boolean.TRUE.equals(track.get("selected")), key,
                    String.valueOf(track.get("label")), (String) track.get("metadata")));
        }
        return result;
    }

    public static String trackSignature(List audioTracks, List subtitleTracks) {
        // Signature lists audio tracks, then "/", then subtitle tracks, each entry followed by "*"
        // when selected, using the text MultiTask kinds 11 and 12 return per track.
        StringBuilder signature = new StringBuilder();
        for (Object track : audioTracks) {
            signature.append(new MultiTask(11).invoke(track)).append(((TrackInfo) track).selected ? "*" : "").append(',');
        }
        signature.append('/');
        for (Object track : subtitleTracks) {
            signature.append(new MultiTask(12).invoke(track)).append(((TrackInfo) track).selected ? "*" : "").append(',');
        }
        return signature.toString();
    }

    public final void scheduleTrackRefresh(long delayMs) {
        // A single refresh stays pending; a newer request replaces the older delay.
        trackRefreshPending = true;
        uiHandler.removeCallbacks(trackRefreshTask);
        uiHandler.postDelayed(trackRefreshTask, delayMs);
    }

    public final boolean isResumeReady(ExoPlayer target) {
        // Only state 3 (ready) can resume.
        if (target.getPlaybackState() != 3) {
            return false;
        }
        // The first selected audio track must be the requested one. Example: switching to "1|0"
        // while "0|0" is still selected gives false. With no selected audio track, or no switch
        // key, it counts as ready.
        for (Object track : tracksOfType(target.getCurrentTracks(), 1)) {
            TrackInfo info = (TrackInfo) track;
            if (info.selected) {
                return audioSwitchKey == null || audioSwitchKey.equals(info.selectionKey);
            }
        }
        return true;
    }

    public final void failAudioSwitch(String message) {
        Log.w(TAG, "[NATIVE_VOD][AUDIO] switch failed key=" + audioSwitchKey + " error=" + message);
        ExoPlayer current = player;
        n0.i0_2 previous = audioSwitchPreviousOverride;
        uiHandler.removeCallbacks(audioSwitchPollTask);
        uiHandler.removeCallbacks(audioSwitchOverlayTask);
        // Audio overrides are cleared and the previous override restored when known, then
        // playWhenReady is put back and an idle player prepared again.
        if (current != null) {
            Parameters.Builder builder = current.getTrackSelectionParameters().buildUpon().clearOverridesOfType(1);
            if (previous != null) {
                builder.setOverrideForType(previous);
            }
            current.setTrackSelectionParameters(builder.build());
            current.setPlayWhenReady(audioSwitchPlayWhenReady);
            if (current.getPlaybackState() == 1) {
                current.prepare();
            }
        }
        // All switch state is cleared so the next selection can start fresh and the loading dots
        // can go.
        audioSwitchPending = false;
        audioDecoderResetTried = false;
        audioSwitchAttemptStartedMs = 0L;
        audioSwitchDeadlineMs = 0L;
        audioSwitchKey = null;
        audioSwitchPreviousKey = null;
        audioSwitchPreviousOverride = null;
        audioSwitchApplying = false;
        audioSwitchOverlayAtMs = 0L;
        hideStartupWave();
        // The failure message reuses the seek feedback view, then tracks are re-read after 80 ms.
        seekFeedbackView.setText(message);
        seekFeedbackView.setAlpha(1.0f);
        seekFeedbackView.setVisibility(View.VISIBLE);
        fadeSeekFeedback();
        scheduleTrackRefresh(80L);
    }

    public final void selectTrack(TrackInfo track) {
        ExoPlayer current = player;
        // Selecting the track already in use does nothing.
        if (current == null || exitRequested || track.selected) {
            return;
        }
        n0.i0_2 override = new n0.i0_2(track.group.b, track.trackIndex);
        // The track type is re-enabled as well, so choosing a subtitle works after
        // disableSubtitles turned text off.
        Parameters.Builder builder = current.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(track.type, false).setOverrideForType(override);
        // Non-audio tracks apply at once with no switch tracking.
        if (track.type != 1) {
            current.setTrackSelectionParameters(builder.build());
            Log.d(TAG, "[NATIVE_VOD][SUBTITLES] selected key=" + track.selectionKey);
            scheduleTrackRefresh(80L);
            return;
        }
        // A second audio selection during a switch is ignored.
        if (audioSwitchPending) {
            return;
        }
        n0.i0_2 previous = null;
        String previousKey = null;
        // The last selected audio track found becomes the one restored on failure.
        for (Object value : tracksOfType(current.getCurrentTracks(), 1)) {
            TrackInfo info = (TrackInfo) value;
            if (info.selected) {
                previous = new n0.i0_2(info.group.b, info.trackIndex);
                previousKey = info.selectionKey;
            }
        }
        long now = SystemClock.elapsedRealtime();
        audioSwitchKey = track.selectionKey;
        audioSwitchPreviousKey = previousKey;
        audioSwitchPreviousOverride = previous;
        audioSwitchStartedMs = now;
        audioSwitchAttemptStartedMs = now;
        // 8 s deadline for the switch; overlay 350 ms after the request; first poll 120 ms after.
        audioSwitchDeadlineMs = now + 8000L;
        audioDecoderResetTried = false;
        audioSwitchPlayWhenReady = current.getPlayWhenReady();
        audioSwitchOverlayAtMs = now + 350L;
        audioSwitchPending = true;
        audioSwitchApplying = true;
        Log.d(TAG, "[NATIVE_VOD][AUDIO] switch requested key=" + track.selectionKey);
        current.setTrackSelectionParameters(builder.build());
        // playWhenReady is reapplied at its previous value, so the switch does not pause or start
        // playback.
        current.setPlayWhenReady(audioSwitchPlayWhenReady);
        audioSwitchApplying = false;
        uiHandler.removeCallbacks(audioSwitchPollTask);
        uiHandler.postDelayed(audioSwitchPollTask, 120L);
        uiHandler.removeCallbacks(audioSwitchOverlayTask);
        uiHandler.postDelayed(audioSwitchOverlayTask, 350L);
        // The menu is rebuilt now so the new selection state shows during the switch.
        refreshTrackMenu(false);
    }

    private void disableSubtitles() {
        // With this activity's own selector, NativeVodPlayerTask kind 2 handles it; otherwise text
        // overrides are cleared and track type 3 disabled on the player's parameters.
        if (trackSelector != null) {
            new NativeVodPlayerTask(this, 2).invoke();
        } else if (player != null) {
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().clearOverridesOfType(3).setTrackTypeDisabled(3, true).build());
        }
        scheduleTrackRefresh(80L);
    }

    // ---- Option panel ---------------------------------------------------------------------

    public final void openTrackMenu(String kind, String focusKey) {
        // The track menu only opens after startup and before exit.
        if (!controlsActive || exitRequested) {
            return;
        }
        activePanelKind = kind;
        // Panel kind and open time are recorded, and a refresh counter starts for the task posted
        // 360 ms later.
        trackMenuOpenedAtMs = SystemClock.elapsedRealtime();
        optionPanelTitle.setText("Audio & subtitles");
        updateOptionPanelVisibility();
        refreshTrackMenu(false);
        updateTrackHeadings(false);
        trackMenuRefreshCount = 0;
        uiHandler.removeCallbacks(trackMenuRefreshTask);
        uiHandler.postDelayed(trackMenuRefreshTask, 360L);
        // Focus goes to the row with the requested key, or falls back to the selected or first
        // row.
        if (focusKey != null) {
            View row = findRow(trackColumns, new TrackRowTag(focusKey));
            if (row != null) {
                row.requestFocus();
                return;
            }
        }
        requestOptionFocus(getCurrentFocus());
    }

    public final void showOptionPanel(String kind, int index) {
        activePanelKind = kind;
        updateTrackHeadings(true);
        // Example: a column with three rows and index 5 focuses row 2; an empty column leaves
        // focus alone.
        LinearLayout column = "audio".equals(kind) ? audioColumn : subtitleColumn;
        int count = column.getChildCount();
        if (count > 0) {
            column.getChildAt(Math.max(0, Math.min(index, count - 1))).requestFocus();
        }
    }

    public final void hideOptionPanel(boolean restoreFocus) {
        // Repeated hides do nothing.
        if (!optionPanelOpen) {
            return;
        }
        optionPanelOpen = false;
        uiHandler.removeCallbacks(trackMenuRefreshTask);
        hideSeasonDropdown(false);
        episodePanel.animate().cancel();
        // Panel slides 24 dp out while fading over 160 ms, and the scrim fades alongside, each
        // with its own end task.
        episodePanel.animate().translationX(dp(24)).alpha(0.0f).setDuration(160L).withEndAction(new NativeVodTask(this, 2)).start();
        optionPanelScrim.animate().alpha(0.0f).setDuration(160L).withEndAction(new NativeVodTask(this, 3)).start();
        activePanelKind = null;
        // Focus returns to play/pause only when the controls are visible.
        if (restoreFocus && controlsShown) {
            playPauseButton.requestFocus();
        }
        onFocusGained();
    }

    public final void updateOptionPanelVisibility() {
        // Track kinds show the two columns; other kinds show the single list.
        boolean tracks = isAudioOrSubtitles(this);
        trackColumns.setVisibility(tracks ? View.VISIBLE : View.GONE);
        optionListView.setVisibility(tracks ? View.GONE : View.VISIBLE);
        seasonButton.setVisibility("episodes".equals(activePanelKind) && getSeasons().size() > 1 ? View.VISIBLE : View.GONE);
        // An already open, visible panel only changes its body; otherwise it opens, stops
        // auto-hide and slides in from 24 dp.
        if (optionPanelOpen && episodePanel.getVisibility() == View.VISIBLE) {
            return;
        }
        optionPanelOpen = true;
        uiHandler.removeCallbacks(autoHideTask);
        optionPanelScrim.animate().cancel();
        optionPanelScrim.setAlpha(1.0f);
        optionPanelScrim.setVisibility(View.VISIBLE);
        episodePanel.animate().cancel();
        episodePanel.setVisibility(View.VISIBLE);
        episodePanel.setAlpha(0.0f);
        episodePanel.setTranslationX(dp(24));
        episodePanel.animate().translationX(0.0f).alpha(1.0f).setDuration(160L).start();
    }

    public final void updateTrackHeadings(boolean focused) {
        // Only "audio" highlights the audio heading; any other kind highlights subtitles.
        boolean audio = "audio".equals(activePanelKind);
        audioHeading.setTextColor(audio ? ACCENT : 0x99FFFFFF);
        subtitleHeading.setTextColor(audio ? 0x99FFFFFF : ACCENT);
        if (focused) {
            onFocusGained();
        }
    }

    public final void refreshOptionPanel(boolean keepFocus) {
        if (!optionPanelOpen) {
            return;
        }
        // Each kind re-renders its own body; closed panels are left alone.
        if (isAudioOrSubtitles(this)) {
            refreshTrackMenu(keepFocus);
        } else if ("episodes".equals(activePanelKind)) {
            renderEpisodes();
        } else if ("speed".equals(activePanelKind)) {
            renderSpeedOptions();
        }
    }

    public final void requestOptionFocus(View previous) {
        // The list searched follows the panel kind; audio and subtitles use their own column.
        ViewGroup list = isAudioOrSubtitles(this) ? ("audio".equals(activePanelKind) ? audioColumn : subtitleColumn) : optionListView;
        View target = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Takes the first focusable row, but a row tagged "selected" wins. Example: rows A and
            // B with B selected focuses B.
            if (child.isFocusable() && (target == null || "selected".equals(child.getTag()))) {
                target = child;
                if ("selected".equals(child.getTag())) {
                    break;
                }
            }
        }
        // Focus is not requested again on the view that already has it.
        if (target != null && target != previous) {
            target.requestFocus();
        }
    }

    public final void loadVisiblePosters() {
        // Only one poster task is posted until renderEpisodes resets the flag.
        if (posterLoadPosted) {
            return;
        }
        posterLoadPosted = true;
        uiHandler.post(new NativeVodTask(this, 7));
    }

    /** Rebuilds the audio and subtitle columns from the player's current tracks. */
    public final void refreshTrackMenu(boolean keepFocus) {
        ExoPlayer current = player;
        Tracks tracks = current != null ? current.getCurrentTracks() : null;
        List audio = tracksOfType(tracks, 1);
        List subtitles = tracksOfType(tracks, 3);
        // The signature of the tracks being drawn is stored for later comparison.
        trackMenuSignature = trackSignature(audio, subtitles);
        View focused = getCurrentFocus();
        // The focused row's key is read from its first child's tag before the columns are cleared,
        // so focus can be restored on the rebuilt row.
        Object focusedKey = focused != null && focused.getParent() instanceof LinearLayout
                && (focused.getParent() == audioColumn || focused.getParent() == subtitleColumn) && focused instanceof LinearLayout
                && ((LinearLayout) focused).getChildCount() > 0 ? ((LinearLayout) focused).getChildAt(0).getTag() : null;
        audioColumn.removeAllViews();
        subtitleColumn.removeAllViews();
        for (int i = 0; i < audio.size(); i++) {
            TrackInfo info = (TrackInfo) audio.get(i);
            audioColumn.addView(trackRow(info.displayLabel, info.metadataLabel, info.selected, info.selectionKey,
                    new ItemCommitTask(this, info, 0)::invoke, new TrackKeyListener(this, i, 0)));
        }
        // With no audio tracks a selected, action-less "Default" row keeps the column focusable.
        if (audio.isEmpty()) {
            audioColumn.addView(trackRow("Default", null, true, "audio-default", null, new TrackKeyListener(this, 0, 0)));
        }
        // "Off" is selected when no subtitle track is; it is the first subtitle row, so subtitle
        // rows use key-listener index i + 1.
        boolean anySubtitle = false;
        for (Object value : subtitles) {
            anySubtitle |= ((TrackInfo) value).selected;
        }
        subtitleColumn.addView(trackRow("Off", null, !anySubtitle, "subtitles-off",
                () -> {
                    disableSubtitles();
                    return kotlin.Unit.INSTANCE;
                }, new TrackKeyListener(this, 0, 1)));
        for (int i = 0; i < subtitles.size(); i++) {
            TrackInfo info = (TrackInfo) subtitles.get(i);
            subtitleColumn.addView(trackRow(info.displayLabel, info.metadataLabel, info.selected, info.selectionKey,
                    new ItemCommitTask(this, info, 1)::invoke, new TrackKeyListener(this, i + 1, 1)));
        }
        updateTrackHeadings(false);
        // Restoring by key keeps focus on the same track after the rows are rebuilt.
        if (keepFocus && focusedKey instanceof TrackRowTag) {
            View row = findRow(trackColumns, (TrackRowTag) focusedKey);
            if (row != null) {
                row.requestFocus();
                return;
            }
        }
        // When the previous focus was lost in the rebuild, focus moves to the selected or first
        // row of the open panel.
        if (optionPanelOpen && (focused == null || focused.getParent() == null || !focused.isShown())) {
            requestOptionFocus(null);
        }
    }

    private View findRow(ViewGroup parent, TrackRowTag tag) {
        // Depth-first search matching the TrackRowTag on a row's first child.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof LinearLayout && ((LinearLayout) child).getChildCount() > 0
                    && tag.equals(((LinearLayout) child).getChildAt(0).getTag())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findRow((ViewGroup) child, tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private LinearLayout trackRow(String label, String metadata, boolean selected, String key,
                                  Q4.a_2 action, View.OnKeyListener keyListener) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(dp(14), dp(10), dp(14), dp(10));
        row.setFocusable(true);
        row.setClickable(true);
        // Row tag "selected" is what requestOptionFocus looks for; the title carries the
        // TrackRowTag that findRow matches.
        row.setTag(selected ? "selected" : null);
        TextView title = text(label, 16, Color.WHITE);
        title.setTag(new TrackRowTag(key));
        row.addView(title);
        TextView meta = text(metadata != null ? metadata : "", 12, 0x99FFFFFF);
        meta.setVisibility(metadata != null ? View.VISIBLE : View.GONE);
        row.addView(meta);
        TextView hint = text(selected ? "✓ Current" : "", 12, 0x99FFFFFF);
        hint.setVisibility(selected ? View.VISIBLE : View.GONE);
        row.addView(hint);
        // A null action styles the row as disabled and makes its click a no-op.
        styleTrackItem(selected, row, this, hint, title, tvMode, action != null, meta, hint, false, false, 0);
        row.setOnFocusChangeListener((v, hasFocus) -> {
            styleTrackItem(selected, row, this, hint, title, tvMode, action != null, meta, hint, hasFocus, false, 0);
            if (hasFocus) {
                onFocusGained();
            }
        });
        row.setOnTouchListener(new TrackRowTouchListener(hint, row, title, meta, hint, this, selected, tvMode, action != null));
        row.setOnClickListener(new ClickHapticListener(action != null, tvMode, row, action != null ? action : () -> kotlin.Unit.INSTANCE));
        row.setOnKeyListener(keyListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = dp(4);
        row.setLayoutParams(params);
        return row;
    }

    /** Styles a track row for its focus, press and selection state. */
    public static void styleTrackItem(boolean selected, LinearLayout row, NativeVodPlayerActivity activity, View marker, TextView title,
                                      boolean tvMode, boolean enabled, TextView metadata, TextView hint, boolean focused, boolean pressed, int mask) {
        // Focused or pressed rows use the light fill with black text; selected rows otherwise get
        // the light accent text; TV focus also scales the row to 1.02.
        boolean lit = focused || pressed;
        row.setBackground(activity.trackItemBackground(lit, selected));
        row.setAlpha(enabled ? 1.0f : 0.6f);
        int main = lit ? Color.BLACK : selected ? ACCENT_LIGHT : Color.WHITE;
        title.setTextColor(main);
        metadata.setTextColor(lit ? 0xCC000000 : 0x99FFFFFF);
        hint.setTextColor(lit ? 0xCC000000 : ACCENT);
        marker.setVisibility(selected ? View.VISIBLE : View.GONE);
        float scale = tvMode && focused ? 1.02f : 1.0f;
        row.setScaleX(scale);
        row.setScaleY(scale);
    }

    public static boolean isAudioOrSubtitles(NativeVodPlayerActivity activity) {
        // True for "audio" or "subtitles", false for null and other kinds.
        return "audio".equals(activity.activePanelKind) || "subtitles".equals(activity.activePanelKind);
    }

    // ---- Episodes and seasons -------------------------------------------------------------

    public final List getSeasons() {
        // Sorted, unique, positive season numbers. Example: items in seasons 2, 1, 2 and 0 give
        // [1, 2].
        TreeSet seasons = new TreeSet();
        for (Object value : episodeItems) {
            RelatedItem item = (RelatedItem) value;
            if (item.seasonNumber > 0) {
                seasons.add(item.seasonNumber);
            }
        }
        return new ArrayList(seasons);
    }

    public final Integer resolveSeasonNumber() {
        // The first current item with a positive season wins; null when none qualifies.
        for (Object value : episodeItems) {
            RelatedItem item = (RelatedItem) value;
            if (item.isCurrent && item.seasonNumber > 0) {
                return item.seasonNumber;
            }
        }
        return null;
    }

    public final void renderEpisodes() {
        optionListView.removeAllViews();
        // Poster URLs are rebuilt along with the rows.
        posterUrls.clear();
        Integer season = seasonNumber;
        seasonButton.setText(season != null ? "Season " + season + "  ▾" : "Seasons  ▾");
        seasonButton.setVisibility(getSeasons().size() > 1 ? View.VISIBLE : View.GONE);
        for (Object value : episodeItems) {
            RelatedItem item = (RelatedItem) value;
            // With a season chosen, items of other positive seasons are skipped; items with season
            // 0 appear under every season.
            if (season != null && item.seasonNumber > 0 && item.seasonNumber != season) {
                continue;
            }
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(10), dp(8), dp(10), dp(8));
            row.setFocusable(true);
            row.setClickable(true);
            row.setTag(item.isCurrent ? "selected" : null);
            ImageView poster = new ImageView(this);
            poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
            poster.setImageDrawable(new ColorDrawable(0xFF2D1B46));
            row.addView(poster, new LinearLayout.LayoutParams(dp(128), dp(72)));
            // Only non-blank thumbnail URLs are queued; other rows keep the solid placeholder.
            if (item.thumbnailUrl != null && !TextUtils.isEmpty(item.thumbnailUrl.trim())) {
                posterUrls.put(poster, item.thumbnailUrl);
            }
            LinearLayout texts = new LinearLayout(this);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(dp(12), 0, 0, 0);
            TextView title = text(item.itemTitle, 15, Color.WHITE);
            TextView label = text(item.episodeLabel, 13, Color.WHITE);
            TextView description = text(item.subtitle, 12, 0xCCFFFFFF);
            description.setMaxLines(2);
            description.setEllipsize(TextUtils.TruncateAt.END);
            TextView duration = text(item.durationMs > 0 ? formatTime(item.durationMs) : "", 12, 0x99FFFFFF);
            TextView hint = text(item.isCurrent ? "Now playing" : progressHint(item.progressFraction), 12, 0xDDFFFFFF);
            texts.addView(title);
            texts.addView(label);
            texts.addView(description);
            texts.addView(duration);
            texts.addView(hint);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            row.setBackground(trackItemBackground(false, item.isCurrent));
            row.setOnFocusChangeListener(new FocusHighlightListener(this, title, label, description, duration, hint));
            // A click runs VodEventTask kind 5 for this item.
            row.setOnClickListener(new ClickHapticListener(true, tvMode, row, new VodEventTask(item, 5, this)));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = dp(6);
            optionListView.addView(row, params);
        }
        // Flag reset and posted so posters load after the new rows are laid out.
        posterLoadPosted = false;
        optionListView.post(() -> loadVisiblePosters());
    }

    private static String progressHint(Double fraction) {
        // Example: 0.456 gives "46% watched", values above 1 show "100% watched", and null or 0
        // shows nothing.
        if (fraction == null || fraction <= 0.0) {
            return "";
        }
        return Math.round(Math.min(1.0, fraction) * 100) + "% watched";
    }

    public final void renderSeasons() {
        seasonDropdownPanel.removeAllViews();
        for (Object value : getSeasons()) {
            Integer season = (Integer) value;
            TextView row = text("Season " + season, 15, ACCENT_LIGHT);
            row.setPadding(dp(14), dp(8), dp(14), dp(8));
            row.setFocusable(true);
            row.setClickable(true);
            row.setOnFocusChangeListener(new PlayerFocusListener(this, 1));
            row.setBackground(createRoundedBackground(0x182D1B46, 0x66C68AFF, 10));
            // Picking a season closes the dropdown, re-renders episodes for it and focuses the
            // selected or first row.
            row.setOnClickListener(v -> {
                seasonNumber = season;
                hideSeasonDropdown(false);
                renderEpisodes();
                requestOptionFocus(null);
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = dp(4);
            seasonDropdownPanel.addView(row, params);
        }
    }

    public final void hideSeasonDropdown(boolean restoreFocus) {
        // A closed dropdown is left alone; otherwise it fades up 6 dp over 120 ms before
        // NativeVodTask kind 4 ends it.
        if (!seasonDropdownOpen) {
            return;
        }
        seasonDropdownOpen = false;
        seasonDropdownPanel.animate().cancel();
        seasonDropdownPanel.animate().alpha(0.0f).translationY(-(float) dp(6)).setDuration(120L)
                .withEndAction(new NativeVodTask(this, 4)).start();
        if (restoreFocus) {
            seasonButton.requestFocus();
        }
    }

    // ---- Speed ----------------------------------------------------------------------------

    public final void renderSpeedOptions() {
        optionListView.removeAllViews();
        for (float speed : playbackSpeeds) {
            TextView row = text(formatSpeed(speed), 16, Color.WHITE);
            row.setPadding(dp(16), dp(10), dp(16), dp(10));
            row.setFocusable(true);
            row.setClickable(true);
            row.setTag(Math.abs(speed - playbackSpeed) < 0.01f ? "selected" : null);
            applyChipStyle(row, false, "selected".equals(row.getTag()));
            row.setOnFocusChangeListener(new PlayerFocusListener(this, 4));
            row.setOnClickListener(v -> selectSpeed(speed));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = dp(6);
            optionListView.addView(row, params);
        }
    }

    private void selectSpeed(float speed) {
        VodPlaybackService service = VodPlaybackService.instance;
        // Service sessions change speed asynchronously and confirm through SpeedAcceptedCallback;
        // otherwise SpeedOrVolumeAction applies it and the panel stays open.
        if (serviceSession && service != null) {
            service.runOnMainThread(new SpeedSelectionTask(service, speed, new SpeedAcceptedCallback(this, speed)));
        } else {
            new SpeedOrVolumeAction(this, speed, 0).b();
            applySpeedChange(false);
        }
    }

    public final void refreshSpeedOptions() {
        // Rows are re-rendered only while the speed panel is showing.
        if (optionPanelOpen && "speed".equals(activePanelKind)) {
            renderSpeedOptions();
            requestOptionFocus(null);
        }
    }

    public final void updateSpeedChip() {
        speedChip.setText(formatSpeed(playbackSpeed));
    }

    public final void applySpeedChange(boolean closePanel) {
        Log.d(TAG, "[NATIVE_VOD][SPEED] speed=" + playbackSpeed);
        refreshSpeedOptions();
        if (closePanel) {
            hideOptionPanel(true);
        }
    }

    private static String formatSpeed(float speed) {
        // Example: 1.0 gives "1×" and 1.25 gives "1.25×".
        String text = speed == (int) speed ? String.valueOf((int) speed) : String.valueOf(speed);
        return text + "×";
    }

    // ---- Keys -----------------------------------------------------------------------------

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key event turns on key-navigation behaviour.
        keyNavigation = true;
        int code = event.getKeyCode();
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        // After exit every key is consumed so nothing reaches the finishing activity.
        if (exitRequested) {
            return true;
        }
        // Before startup or on the failure screen keys get default handling, which lets focus
        // reach Retry and Back.
        if (!controlsActive || failurePresented) {
            return super.dispatchKeyEvent(event);
        }
        if (code == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || code == KeyEvent.KEYCODE_MEDIA_PLAY || code == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            // Play/pause toggles once per press; repeats are ignored.
            if (down && event.getRepeatCount() == 0) {
                togglePlayback();
                showControls(false);
            }
            return true;
        }
        if (code == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || code == KeyEvent.KEYCODE_MEDIA_REWIND) {
            // Each down event, repeats included, seeks 15 s.
            if (down) {
                onSeekTapped(code == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ? 15000L : -15000L);
            }
            return true;
        }
        boolean overlayHidden = !controlsShown || overlayView.getVisibility() != View.VISIBLE;
        boolean onTimeline = getCurrentFocus() == progressContainer;
        // Left and right scrub when the overlay is hidden, the timeline has focus or a scrub is
        // running; key-up ends it and commits the target.
        if ((code == KeyEvent.KEYCODE_DPAD_LEFT || code == KeyEvent.KEYCODE_DPAD_RIGHT) && !optionPanelOpen && (overlayHidden || onTimeline || scrubbing)) {
            if (down) {
                startScrub(code == KeyEvent.KEYCODE_DPAD_RIGHT ? 1L : -1L);
            } else if (scrubbing) {
                uiHandler.removeCallbacks(scrubTask);
                scrubDirection = 0L;
                applySeek();
            }
            return true;
        }
        // With the overlay hidden, centre, enter, up and down only reveal the controls and are
        // consumed.
        if (overlayHidden && !optionPanelOpen && down) {
            if (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER || code == KeyEvent.KEYCODE_DPAD_UP
                    || code == KeyEvent.KEYCODE_DPAD_DOWN) {
                showControls(false);
                return true;
            }
        }
        if (down && controlsShown) {
            onFocusGained();
        }
        return super.dispatchKeyEvent(event);
    }

    private void startScrub(long direction) {
        ExoPlayer current = player;
        // Scrubbing is refused during an audio switch, a seek in progress or on non-seekable
        // media.
        if (current == null || audioSwitchPending || seekController.inProgress || !current.isCurrentMediaItemSeekable()) {
            return;
        }
        // Key repeats in the same direction keep the running scrub.
        if (scrubbing && scrubDirection == direction) {
            return;
        }
        scrubbing = true;
        scrubDirection = direction;
        scrubStartedMs = SystemClock.elapsedRealtime();
        // The scrub continues from any pending target; scrubTask runs at once.
        scrubBasePositionMs = lastSeekTargetMs;
        uiHandler.removeCallbacks(scrubTask);
        scrubTask.run();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Touches and keys restart the auto-hide countdown while controls are visible.
        if (controlsShown) {
            onFocusGained();
        }
    }

    @Override
    public void onDestroy() {
        // When the activity is destroyed without finishWithResult, the player is released here and
        // no result is produced.
        if (!exitRequested) {
            ExoPlayer current = player;
            exitRequested = true;
            uiHandler.removeCallbacksAndMessages(null);
            releasePlayback(current);
        }
        // NativeVodTask kind 0 runs before the executors stop and the preview bitmap is recycled.
        new NativeVodTask(this, 0).run();
        executor.shutdownNow();
        ioExecutor.shutdownNow();
        recycleBitmap(previewBitmap);
        previewBitmap = null;
        super.onDestroy();
    }

    // ---- Styling and helpers --------------------------------------------------------------

    public final int dp(int value) {
        // Example: density 2.75 and 24 dp gives 66 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public static Drawable createOvalDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    public final Drawable createRoundedBackground(int fillColor, int strokeColor, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp(radiusDp));
        drawable.setColor(fillColor);
        // Stroke stays at least 1 px even on low-density screens.
        drawable.setStroke(Math.max(1, dp(1)), strokeColor);
        return drawable;
    }

    public final Drawable createFocusBackground() {
        return createRoundedBackground(0x33C68AFF, ACCENT, 12);
    }

    public final Drawable createChipBackground(boolean focused, boolean highlighted) {
        // Focused chips use the accent fill, highlighted chips the light accent, others a dark
        // translucent fill with a white stroke.
        int fill = focused ? ACCENT : highlighted ? ACCENT_LIGHT : 0x33000000;
        return createRoundedBackground(fill, focused || highlighted ? fill : 0x66FFFFFF, 16);
    }

    public final Drawable trackItemBackground(boolean focused, boolean selected) {
        if (focused) {
            return createRoundedBackground(ACCENT_LIGHT, ACCENT, 10);
        }
        // Unfocused rows are dim; selected ones get a translucent accent fill and stroke.
        return createRoundedBackground(selected ? 0x40C68AFF : 0x14FFFFFF, selected ? 0x99C68AFF : 0x00000000, 10);
    }

    public final void styleSquareView(TextView view, int sizeDp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int size = dp(sizeDp);
        // Layout params are only reassigned when the size changes, which avoids needless
        // relayouts.
        if (params != null && (params.width != size || params.height != size)) {
            params.width = size;
            params.height = size;
            view.setLayoutParams(params);
        }
        view.setGravity(Gravity.CENTER);
    }

    public final void applyChipStyle(TextView view, boolean focused, boolean selected) {
        view.setTextColor(focused || selected ? Color.BLACK : Color.WHITE);
        view.setBackground(createChipBackground(focused, selected));
    }

    public static String formatTime(long ms) {
        // Example: 3 725 000 ms gives "1:02:05"; 59 999 gives "0:59"; negatives give "0:00".
        long totalSeconds = Math.max(0L, ms) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%d:%02d", minutes, seconds);
    }

    public static String shortenMiddle(String value) {
        // Strings over 72 chars keep the first 40 and last 28 around an ellipsis. Example: a
        // 100-character URL logs as 69 characters.
        if (value == null || value.length() <= 72) {
            return value;
        }
        return value.substring(0, 40) + "…" + value.substring(value.length() - 28);
    }

    private TextView text(String value, int sizeSp, int color) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        return view;
    }

    private TextView button(String label, String description, View.OnClickListener listener) {
        TextView view = text(label, 18, Color.WHITE);
        view.setContentDescription(description);
        view.setGravity(Gravity.CENTER);
        view.setFocusable(true);
        view.setClickable(true);
        view.setPadding(dp(12), dp(8), dp(12), dp(8));
        view.setOnClickListener(listener);
        return view;
    }

    // ---- Views ----------------------------------------------------------------------------

    private void buildViews(String title, String subtitle, String artworkPath) {
        // FrameLayout draws later children on top: player, artwork, startup column, controls
        // overlay, seek feedback, preview image, scrim, then the side panel.
        rootView = new FrameLayout(this);
        rootView.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams match = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        playerView = new PlayerView(this);
        playerView.setUseController(false);
        // The last frame stays visible across player resets, and the screen stays on while the
        // player view is shown.
        playerView.setKeepContentOnPlayerReset(true);
        playerView.setShutterBackgroundColor(Color.BLACK);
        playerView.setFocusable(true);
        playerView.setKeepScreenOn(true);
        playerView.setOnClickListener(new PlayerClickListener(this, 1));
        rootView.addView(playerView, match);

        // Startup layer: artwork, loading dots, status text and the failure actions.
        startupArtworkView = new ImageView(this);
        startupArtworkView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A missing or undecodable artwork file falls back to a solid dark colour.
        Bitmap artwork = artworkPath.isEmpty() ? null : BitmapFactory.decodeFile(artworkPath);
        startupArtworkView.setImageDrawable(artwork != null ? new android.graphics.drawable.BitmapDrawable(getResources(), artwork) : new ColorDrawable(0xFF120A1C));
        rootView.addView(startupArtworkView, match);
        LinearLayout startupColumn = new LinearLayout(this);
        startupColumn.setOrientation(LinearLayout.VERTICAL);
        startupColumn.setGravity(Gravity.CENTER);
        startupWaveView = new LoadingSpinnerView(this, true);
        startupColumn.addView(startupWaveView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        startupStatusView = text("", 18, Color.WHITE);
        startupStatusView.setGravity(Gravity.CENTER);
        startupStatusView.setPadding(dp(24), dp(16), dp(24), dp(16));
        startupColumn.addView(startupStatusView);
        startupActionsRow = new LinearLayout(this);
        startupActionsRow.setOrientation(LinearLayout.HORIZONTAL);
        startupActionsRow.setGravity(Gravity.CENTER);
        startupRetryButton = button("Retry", "Retry playback", new VodClickListener(new NativeVodPlayerTask(this, 3), this, 0));
        startupRetryButton.setOnFocusChangeListener(new PlayerFocusListener(this, 1));
        startupRetryButton.setBackground(createRoundedBackground(0x182D1B46, 0x66C68AFF, 10));
        startupRetryButton.setTextColor(ACCENT_LIGHT);
        startupBackButton = button("Back", "Go back", new VodClickListener(new NativeVodPlayerTask(this, 4), this, 1));
        startupBackButton.setOnFocusChangeListener(new PlayerFocusListener(this, 1));
        startupBackButton.setBackground(createRoundedBackground(0x182D1B46, 0x66C68AFF, 10));
        startupBackButton.setTextColor(ACCENT_LIGHT);
        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionParams.setMargins(dp(8), 0, dp(8), 0);
        startupActionsRow.addView(startupRetryButton, actionParams);
        startupActionsRow.addView(startupBackButton, new LinearLayout.LayoutParams(actionParams));
        // Retry and Back stay hidden until a failure screen shows them.
        startupActionsRow.setVisibility(View.GONE);
        startupColumn.addView(startupActionsRow);
        rootView.addView(startupColumn, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Controls overlay.
        FrameLayout overlay = new FrameLayout(this);
        overlay.setBackgroundColor(0x66000000);
        overlay.setOnClickListener(new PlayerClickListener(this, 2));
        // Overlay starts hidden; showControls reveals it only after startup.
        overlay.setVisibility(View.GONE);
        overlayView = overlay;
        LinearLayout top = new LinearLayout(this);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(dp(24), dp(20), dp(24), 0);
        backButton = button("←", "Back", new PlayerClickListener(this, 6));
        backButton.setOnFocusChangeListener(new FocusEffectListener(false, this, 0));
        top.addView(backButton);
        LinearLayout titles = new LinearLayout(this);
        titles.setOrientation(LinearLayout.VERTICAL);
        titleView = text(title, 20, Color.WHITE);
        subtitleView = text(subtitle, 14, 0xCCFFFFFF);
        // An empty subtitle extra hides its line.
        subtitleView.setVisibility(subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        titles.addView(titleView);
        titles.addView(subtitleView);
        top.addView(titles, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        castButton = button("Cast", "Cast", new VodClickListener(new NativeVodPlayerTask(this, 7), this, 0));
        castButton.setOnFocusChangeListener(new FocusEffectListener(false, this, 0));
        top.addView(castButton);
        overlay.addView(top, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(this);
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottom.setPadding(dp(24), 0, dp(24), dp(20));
        LinearLayout timeline = new LinearLayout(this);
        timeline.setOrientation(LinearLayout.HORIZONTAL);
        timeline.setGravity(Gravity.CENTER_VERTICAL);
        positionView = text("0:00", 13, Color.WHITE);
        durationView = text("--:--", 13, Color.WHITE);
        progressContainer = new FrameLayout(this);
        progressContainer.setMinimumHeight(dp(24));
        progressContainer.setOnTouchListener(new PlayerTouchListener(this));
        // The thumb widens to 1.4× while the timeline has focus.
        progressContainer.setOnFocusChangeListener((v, hasFocus) -> progressThumb.setScaleX(hasFocus ? 1.4f : 1.0f));
        View track = new View(this);
        track.setBackgroundColor(0x55FFFFFF);
        progressContainer.addView(track, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(4), Gravity.CENTER_VERTICAL));
        progressPlayed = new View(this);
        progressPlayed.setBackgroundColor(ACCENT);
        progressContainer.addView(progressPlayed, new FrameLayout.LayoutParams(0, dp(4), Gravity.CENTER_VERTICAL));
        progressThumb = new View(this);
        progressThumb.setBackground(createOvalDrawable(ACCENT_LIGHT));
        progressContainer.addView(progressThumb, new FrameLayout.LayoutParams(dp(10), dp(10), Gravity.CENTER_VERTICAL));
        timeline.addView(positionView);
        LinearLayout.LayoutParams trackParams = new LinearLayout.LayoutParams(0, dp(24), 1.0f);
        trackParams.setMargins(dp(12), 0, dp(12), 0);
        timeline.addView(progressContainer, trackParams);
        timeline.addView(durationView);
        bottom.addView(timeline);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER_VERTICAL);
        rewindButton = button("−15", "Back 15 seconds", new VodClickListener(new NativeVodPlayerTask(this, 8), this, 1));
        rewindButton.setOnFocusChangeListener(new PlayerFocusListener(this, 3));
        rewindButton.setBackground(createOvalDrawable(0x22000000));
        playPauseButton = button("▶", "Play", new PlayerClickListener(this, 0));
        playPauseButton.setOnFocusChangeListener(new PlayerFocusListener(this, 0));
        // On TV play/pause is white with black text, elsewhere accent with white text.
        playPauseButton.setBackground(createOvalDrawable(tvMode ? Color.WHITE : ACCENT));
        playPauseButton.setTextColor(tvMode ? Color.BLACK : Color.WHITE);
        forwardButton = button("+15", "Forward 15 seconds", new VodClickListener(new NativeVodPlayerTask(this, 9), this, 1));
        forwardButton.setOnFocusChangeListener(new PlayerFocusListener(this, 3));
        forwardButton.setBackground(createOvalDrawable(0x22000000));
        // The 44 dp round buttons leave no room for button()'s side padding around "−15" / "+15".
        rewindButton.setPadding(0, 0, 0, 0);
        forwardButton.setPadding(0, 0, 0, 0);
        buttons.addView(rewindButton, new LinearLayout.LayoutParams(dp(44), dp(44)));
        buttons.addView(playPauseButton, new LinearLayout.LayoutParams(dp(tvMode ? 58 : 50), dp(tvMode ? 58 : 50)));
        buttons.addView(forwardButton, new LinearLayout.LayoutParams(dp(44), dp(44)));
        // Weighted spacer pushes the track, speed and episode buttons to the right.
        buttons.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1.0f));
        audioButton = button("Audio", "Audio tracks", new PlayerClickListener(this, 4));
        audioButton.setOnFocusChangeListener(new FocusEffectListener(tvMode, this, 0));
        subtitlesButton = button("Subtitles", "Subtitles", new PlayerClickListener(this, 5));
        subtitlesButton.setOnFocusChangeListener(new FocusEffectListener(tvMode, this, 0));
        speedChip = button("1×", "Playback speed", new VodClickListener(new SpeedOrLoopingTask(this, tvMode), this, 0));
        speedChip.setOnFocusChangeListener(new FocusEffectListener(false, this, 2));
        // Long-press runs SpeedOrLoopingTask with true, whatever the TV flag the short press uses.
        speedChip.setOnLongClickListener(v -> {
            new SpeedOrLoopingTask(this, true).invoke();
            return true;
        });
        speedChip.setBackground(createChipBackground(false, false));
        episodesButton = button("Episodes", "Episodes", new VodClickListener(new NativeVodPlayerTask(this, 1), this, 0));
        episodesButton.setOnFocusChangeListener(new FocusEffectListener(tvMode, this, 0));
        buttons.addView(audioButton);
        buttons.addView(subtitlesButton);
        buttons.addView(speedChip);
        buttons.addView(episodesButton);
        bottom.addView(buttons);
        overlay.addView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        rootView.addView(overlay, match);

        seekFeedbackView = text("", 22, Color.WHITE);
        seekFeedbackView.setPadding(dp(16), dp(8), dp(16), dp(8));
        seekFeedbackView.setBackground(createRoundedBackground(0x99000000, 0x00000000, 12));
        seekFeedbackView.setVisibility(View.GONE);
        rootView.addView(seekFeedbackView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        seekPreviewImageView = new ImageView(this);
        seekPreviewImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        seekPreviewImageView.setVisibility(View.GONE);
        // 160 × 90 dp preview, 120 dp above the bottom; showSeekPreview moves it horizontally with
        // the same 160 dp width.
        FrameLayout.LayoutParams previewParams = new FrameLayout.LayoutParams(dp(160), dp(90), Gravity.BOTTOM | Gravity.START);
        previewParams.bottomMargin = dp(120);
        rootView.addView(seekPreviewImageView, previewParams);

        // Side panel for tracks, episodes and speed.
        optionPanelScrim = new View(this);
        optionPanelScrim.setBackgroundColor(0x88000000);
        optionPanelScrim.setVisibility(View.GONE);
        optionPanelScrim.setOnClickListener(new VodClickListener(new NativeVodPlayerTask(this, 11), this, 0));
        rootView.addView(optionPanelScrim, match);
        episodePanel = new LinearLayout(this);
        episodePanel.setOrientation(LinearLayout.VERTICAL);
        episodePanel.setPadding(dp(20), dp(20), dp(20), dp(20));
        episodePanel.setBackgroundColor(0xF0140C1F);
        episodePanel.setVisibility(View.GONE);
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        optionPanelTitle = text("", 20, Color.WHITE);
        header.addView(optionPanelTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        seasonButton = button("Seasons  ▾", "Choose season", new PlayerClickListener(this, 3));
        seasonButton.setOnFocusChangeListener(new PlayerFocusListener(this, 2));
        seasonButton.setBackground(createRoundedBackground(0x25000000, 0x66FFFFFF, 12));
        seasonButton.setVisibility(View.GONE);
        header.addView(seasonButton);
        episodePanel.addView(header);
        FrameLayout panelBody = new FrameLayout(this);
        optionPanelScrollView = new ScrollView(this);
        // Scrolling the panel list notifies ScrollChangedListener.
        optionPanelScrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangedListener(this));
        optionListView = new LinearLayout(this);
        optionListView.setOrientation(LinearLayout.VERTICAL);
        optionListView.setPadding(0, dp(12), 0, 0);
        optionPanelScrollView.addView(optionListView);
        panelBody.addView(optionPanelScrollView, match);
        trackColumns = new LinearLayout(this);
        trackColumns.setOrientation(LinearLayout.HORIZONTAL);
        trackColumns.setPadding(0, dp(12), 0, 0);
        LinearLayout audioSide = new LinearLayout(this);
        audioSide.setOrientation(LinearLayout.VERTICAL);
        audioHeading = text("Audio", 15, ACCENT);
        audioSide.addView(audioHeading);
        audioColumn = new LinearLayout(this);
        audioColumn.setOrientation(LinearLayout.VERTICAL);
        audioSide.addView(audioColumn);
        LinearLayout subtitleSide = new LinearLayout(this);
        subtitleSide.setOrientation(LinearLayout.VERTICAL);
        subtitleHeading = text("Subtitles", 15, 0x99FFFFFF);
        subtitleSide.addView(subtitleHeading);
        subtitleColumn = new LinearLayout(this);
        subtitleColumn.setOrientation(LinearLayout.VERTICAL);
        subtitleSide.addView(subtitleColumn);
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        columnParams.setMargins(0, 0, dp(12), 0);
        trackColumns.addView(audioSide, columnParams);
        trackColumns.addView(subtitleSide, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        trackColumns.setVisibility(View.GONE);
        panelBody.addView(trackColumns, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout dropdown = new LinearLayout(this);
        dropdown.setOrientation(LinearLayout.VERTICAL);
        dropdown.setPadding(dp(8), dp(8), dp(8), dp(8));
        dropdown.setBackground(createRoundedBackground(0xF2201430, 0x66C68AFF, 12));
        dropdown.setVisibility(View.GONE);
        seasonDropdownPanel = dropdown;
        // Season dropdown floats over the panel body at the top end.
        panelBody.addView(dropdown, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        episodePanel.addView(panelBody, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        // Side panel is 420 dp wide, full height, against the end edge.
        rootView.addView(episodePanel, new FrameLayout.LayoutParams(dp(420), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
    }
}
