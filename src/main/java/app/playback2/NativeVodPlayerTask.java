/*
 * Kotlin Function0 that runs one of the VOD player activity's UI actions, chosen by the index
 * fixed at construction. The actions are: opening the audio or episode panel, disabling one track
 * type, retrying startup, finishing with a failure or normal result, resetting progress, finishing
 * for a cast request, seeking 15 seconds either way, or closing the option panel. Each branch
 * reads and writes the activity's fields directly and calls back into its methods. The task keeps
 * no state beyond the index and the activity.
 */
package app.playback2;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.exoplayer.ExoPlayer;

import com.elmelix.app.NativeVodPlayerActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class NativeVodPlayerTask implements Function0 {
    /**
     * Values 0 to 9 each select a case in invoke, and any other value closes the option panel.
     */
    public final int index;
    public final NativeVodPlayerActivity activity;

    public NativeVodPlayerTask(NativeVodPlayerActivity nativeVodPlayerActivity, int index) {
        this.index = index;
        this.activity = nativeVodPlayerActivity;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        NativeVodPlayerActivity nativeVodPlayerActivity = this.activity;
        switch (index) {
            case 0:
                // activePanelKind and trackMenuOpenedAtMs are set before the visibility and
                // heading updates run. The heading update is passed false for the audio panel.
                nativeVodPlayerActivity.activePanelKind = "audio";
                nativeVodPlayerActivity.trackMenuOpenedAtMs = SystemClock.elapsedRealtime();
                nativeVodPlayerActivity.updateOptionPanelVisibility();
                nativeVodPlayerActivity.updateTrackHeadings(false);
                nativeVodPlayerActivity.requestOptionFocus(nativeVodPlayerActivity.getCurrentFocus());
                break;
            case 1:
                // One episode or none counts as nothing to show. A short toast appears, and the
                // panel kind and season are left unchanged.
                if (nativeVodPlayerActivity.episodeItems.size() <= 1) {
                    Toast.makeText(nativeVodPlayerActivity, "No episodes available for this item", 0).show();
                } else {
                    nativeVodPlayerActivity.activePanelKind = "episodes";
                    Integer num = nativeVodPlayerActivity.resolveSeasonNumber();
                    // The season falls back from the resolved value to the stored one, then to
                    // CollectionsKt.firstOrNull over getSeasons(). The result is stored for later openings.
                    if (num == null && (num = nativeVodPlayerActivity.seasonNumber) == null) {
                        num = (Integer) CollectionsKt.firstOrNull(nativeVodPlayerActivity.getSeasons());
                    }
                    nativeVodPlayerActivity.seasonNumber = num;
                    TextView textView = nativeVodPlayerActivity.optionPanelTitle;
                    if (textView == null) {
                        // optionPanelTitle is a late-initialised field, so reading it before it is
                        // assigned throws rather than yielding null.
                        Intrinsics.throwUninitializedPropertyAccessException("optionPanelTitle");
                        throw null;
                    }
                    textView.setText("Episodes");
                    nativeVodPlayerActivity.updateOptionPanelVisibility();
                    Log.d("NativeVodPlayer", "[NATIVE_VOD][PANEL] lazy-build relatedCount=" + nativeVodPlayerActivity.episodeItems.size());
                    // The episode list is rendered each time this panel opens, after the title and
                    // visibility have been set.
                    nativeVodPlayerActivity.renderEpisodes();
                    nativeVodPlayerActivity.requestOptionFocus(nativeVodPlayerActivity.getCurrentFocus());
                }
                break;
            case 2:
                DefaultTrackSelector trackSelector = nativeVodPlayerActivity.trackSelector;
                if (trackSelector != null) {
                    ExoPlayer exoPlayer = nativeVodPlayerActivity.player;
                    // This is skipped while an audio switch is pending, or when there is no player
                    // or trackSelector.
                    if (exoPlayer != null && !nativeVodPlayerActivity.audioSwitchPending) {
                        // audioSwitchApplying stays true for the whole change, and the overlay is
                        // updated on both edges.
                        nativeVodPlayerActivity.audioSwitchApplying = true;
                        nativeVodPlayerActivity.updateStartupOverlay(false);
                        // playWhenReady is read before the selector change and written back after
                        // it, so the play or pause state is restored once the parameters are
                        // replaced.
                        boolean playWhenReady = exoPlayer.getPlayWhenReady();
                        Parameters.Builder parametersBuilder = trackSelector.buildUponParameters();
                        // Track type 3 is disabled on a builder seeded from the current
                        // parameters, so every other selector setting carries over.
                        parametersBuilder.setTrackTypeDisabled(3, true);
                        trackSelector.setParameters(new DefaultTrackSelector.Parameters(parametersBuilder));
                        exoPlayer.setPlayWhenReady(playWhenReady);
                        nativeVodPlayerActivity.audioSwitchApplying = false;
                        nativeVodPlayerActivity.updateStartupOverlay(false);
                        // Progress updates are scheduled 180 ms out before onPlaybackReady runs.
                        nativeVodPlayerActivity.scheduleProgress(180L);
                        nativeVodPlayerActivity.onPlaybackReady();
                        break;
                    }
                }
                break;
            case 3:
                Handler handler = nativeVodPlayerActivity.uiHandler;
                // A restart is allowed only when no exit is requested and the clock has reached
                // retryAllowedAtMs. Earlier calls do nothing.
                if (!nativeVodPlayerActivity.exitRequested && SystemClock.elapsedRealtime() >= nativeVodPlayerActivity.retryAllowedAtMs) {
                    // The pending button enabling is dropped and per-attempt state is cleared
                    // before the new attempt starts.
                    handler.removeCallbacks(nativeVodPlayerActivity.enableFailureButtonsTask);
                    // controlsActive, hasStarted and failurePresented are reset to false,
                    // firstFrameMs to -1 and lastErrorMessage to null. openedAtMs restarts the
                    // startup clock, so the new attempt is measured from this moment.
                    nativeVodPlayerActivity.controlsActive = false;
                    nativeVodPlayerActivity.hasStarted = false;
                    nativeVodPlayerActivity.failurePresented = false;
                    nativeVodPlayerActivity.firstFrameMs = -1L;
                    nativeVodPlayerActivity.lastErrorMessage = null;
                    nativeVodPlayerActivity.openedAtMs = SystemClock.elapsedRealtime();
                    ImageView imageView = nativeVodPlayerActivity.startupArtworkView;
                    if (imageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("startupArtworkView");
                        throw null;
                    }
                    // Artwork and status views are made visible and fully opaque again, so the
                    // startup look is restored even if an earlier attempt changed them.
                    imageView.setVisibility(0);
                    View view = nativeVodPlayerActivity.startupArtworkView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("startupArtworkView");
                        throw null;
                    }
                    view.setAlpha(1.0f);
                    View view2 = nativeVodPlayerActivity.startupStatusView;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("startupStatusView");
                        throw null;
                    }
                    view2.setAlpha(1.0f);
                    nativeVodPlayerActivity.showStartupStatus("Starting playback…");
                    NativeVodTask nativeVodTask = nativeVodPlayerActivity.startupTimeoutTask;
                    // Removing first keeps a single pending startup timeout, which fires 45
                    // seconds after this restart.
                    handler.removeCallbacks(nativeVodTask);
                    handler.postDelayed(nativeVodTask, 45000L);
                    // The attempt restarts through playCandidate with first argument 0 and
                    // launchStartPositionMs, so the start position is the launch one.
                    nativeVodPlayerActivity.playCandidate(0, nativeVodPlayerActivity.launchStartPositionMs);
                    break;
                }
                break;
            case 4:
                // A failure exit carries the last error text, or "Unable to start playback" when
                // none was recorded, and all three flags passed are false.
                String message = nativeVodPlayerActivity.lastErrorMessage;
                if (message == null) {
                    message = "Unable to start playback";
                }
                nativeVodPlayerActivity.finishWithResult(false, false, message, false);
                break;
            case 5:
                // A normal exit reports whether playback ever started, passes exitToHome through,
                // and sends no message.
                nativeVodPlayerActivity.finishWithResult(nativeVodPlayerActivity.hasStarted, nativeVodPlayerActivity.exitToHome, null, false);
                break;
            case 6:
                ExoPlayer exoPlayer2 = nativeVodPlayerActivity.player;
                if (exoPlayer2 != null) {
                    // With a player present, the display is reset to clamp(0, duration) and the
                    // seek bar is redrawn. Controls are disabled whether or not a player exists.
                    long durationMs = nativeVodPlayerActivity.resolveDurationMs(exoPlayer2);
                    nativeVodPlayerActivity.updateProgressDisplay(nativeVodPlayerActivity.seekController.clamp(0L, durationMs), durationMs);
                    nativeVodPlayerActivity.refreshSeekBar();
                }
                nativeVodPlayerActivity.setControlsEnabled(false);
                break;
            case 7:
                // Acts only on non-TV devices, with controls active and no exit pending; otherwise
                // the tap does nothing.
                if (!nativeVodPlayerActivity.isTvMode() && nativeVodPlayerActivity.controlsActive && !nativeVodPlayerActivity.exitRequested) {
                    // The duration is refreshed before finishing, and the final true marks this
                    // exit as the cast request that the log line records.
                    nativeVodPlayerActivity.updateDurationFromPlayer();
                    Log.d("NativeVodPlayer", "[NATIVE_VOD][TOUCH] event=cast-request positionMs=" + nativeVodPlayerActivity.lastPositionMs);
                    nativeVodPlayerActivity.finishWithResult(nativeVodPlayerActivity.hasStarted, nativeVodPlayerActivity.exitToHome, null, true);
                    break;
                }
                break;
            case 8:
                // Offsets are in milliseconds, so -15000 seeks back 15 seconds and 15000 seeks
                // forward 15 seconds.
                nativeVodPlayerActivity.onSeekTapped(-15000L);
                break;
            case 9:
                nativeVodPlayerActivity.onSeekTapped(15000L);
                break;
            default:
                // Index 10 and any other unlisted index close the option panel, passing true.
                nativeVodPlayerActivity.hideOptionPanel(true);
                break;
        }
        return Unit.INSTANCE;
    }
}
