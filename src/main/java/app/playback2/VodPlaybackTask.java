/*
 * Runnable that performs one of several timed jobs for NativeVodPlayerActivity, chosen by kind.
 * The jobs are the audio-switch overlay (0), audio-switch polling with one decoder-reset recovery
 * (1), a 500 ms progress ticker (2), the seek overlay (3), held-key scrubbing (4), seek settle
 * checks (5) and a track menu refresh (any other kind). The task holds no state of its own: every
 * counter, deadline and flag lives on the activity, and the repeating kinds repost on the
 * activity's uiHandler. Most kinds check the activity's flags first, so clearing a flag such as
 * audioSwitchPending or scrubbing makes the next queued run return without reposting.
 */
package app.playback2;

import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.common.Tracks;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import com.elmelix.app.NativeVodPlayerActivity;

import R4.h_2;

import java.util.List;

public final class VodPlaybackTask implements Runnable {
    public final int kind;
    public final NativeVodPlayerActivity activity;

    public VodPlaybackTask(NativeVodPlayerActivity nativeVodPlayerActivity, int kind) {
        this.kind = kind;
        this.activity = nativeVodPlayerActivity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        NativeVodPlayerActivity nativeVodPlayerActivity = this.activity;
        // Stays null when there is no player, and is then passed as null to tracksOfType.
        Tracks tracks = null;
        switch (kind) {
            case 0:
                ExoPlayer exoPlayer = nativeVodPlayerActivity.player;
                // Runs only while audioSwitchPending. The overlay shows once audioSwitchOverlayAtMs has passed
                // and the player is not yet ready to resume.
                if (exoPlayer != null && nativeVodPlayerActivity.audioSwitchPending) {
                    nativeVodPlayerActivity.updateStartupOverlay(SystemClock.elapsedRealtime() >= nativeVodPlayerActivity.audioSwitchOverlayAtMs && !nativeVodPlayerActivity.isResumeReady(exoPlayer));
                    return;
                }
                return;
            // Polls an audio switch every 120 ms until the player is ready to resume or the
            // deadline in audioSwitchDeadlineMs passes. The first timeout tries one in-place decoder reset
            // with a new 8 s deadline, and a second timeout fails the switch.
            case 1:
                // Removal and reposting below use the activity's audioSwitchPollTask field rather
                // than this, so they act on the instance the activity registered.
                VodPlaybackTask vodPlaybackTask2 = nativeVodPlayerActivity.audioSwitchPollTask;
                Handler handler = nativeVodPlayerActivity.uiHandler;
                ExoPlayer exoPlayer2 = nativeVodPlayerActivity.player;
                if (exoPlayer2 == null || !nativeVodPlayerActivity.audioSwitchPending) {
                    return;
                }
                if (nativeVodPlayerActivity.isResumeReady(exoPlayer2)) {
                    if (nativeVodPlayerActivity.audioSwitchPending) {
                        String audioSwitchKey = nativeVodPlayerActivity.audioSwitchKey;
                        // Time since the switch began, clamped at 0, used only for the commit log.
                        long elapsedMs = SystemClock.elapsedRealtime() - nativeVodPlayerActivity.audioSwitchStartedMs;
                        if (elapsedMs < 0) {
                            elapsedMs = 0;
                        }
                        // Queued poll and overlay runs are dropped before the switch state is
                        // reset to idle values.
                        handler.removeCallbacks(vodPlaybackTask2);
                        handler.removeCallbacks(nativeVodPlayerActivity.audioSwitchOverlayTask);
                        // audioSwitchKey was copied into a local above, so the commit log still
                        // shows it after the field is nulled here.
                        nativeVodPlayerActivity.audioSwitchPending = false;
                        nativeVodPlayerActivity.audioDecoderResetTried = false;
                        nativeVodPlayerActivity.audioSwitchAttemptStartedMs = 0L;
                        nativeVodPlayerActivity.audioSwitchDeadlineMs = 0L;
                        nativeVodPlayerActivity.audioSwitchKey = null;
                        nativeVodPlayerActivity.audioSwitchPreviousKey = null;
                        nativeVodPlayerActivity.audioSwitchPreviousOverride = null;
                        nativeVodPlayerActivity.audioSwitchApplying = false;
                        nativeVodPlayerActivity.audioSwitchOverlayAtMs = 0L;
                        nativeVodPlayerActivity.hideStartupWave();
                        nativeVodPlayerActivity.refreshProgress();
                        nativeVodPlayerActivity.updatePauseButton();
                        // After the commit, a track refresh is scheduled 80 ms out and playback is
                        // marked active.
                        nativeVodPlayerActivity.scheduleTrackRefresh(80L);
                        nativeVodPlayerActivity.onPlaybackActive();
                        long currentPosition = exoPlayer2.getCurrentPosition();
                        // A negative player position is logged as 0.
                        long positionMs = currentPosition >= 0 ? currentPosition : 0L;
                        Log.d("NativeVodPlayer", "[NATIVE_VOD][AUDIO] switch committed key=" + audioSwitchKey + " positionMs=" + positionMs + " elapsedMs=" + elapsedMs);
                        return;
                    }
                    return;
                }
                if (nativeVodPlayerActivity.audioSwitchPending) {
                    // isResumeReady was false just above, so in practice this shows the overlay
                    // once audioSwitchOverlayAtMs has passed.
                    nativeVodPlayerActivity.updateStartupOverlay(SystemClock.elapsedRealtime() >= nativeVodPlayerActivity.audioSwitchOverlayAtMs && !nativeVodPlayerActivity.isResumeReady(exoPlayer2));
                }
                // Here audioSwitchDeadlineMs holds an elapsedRealtime deadline, not a media position.
                if (SystemClock.elapsedRealtime() < nativeVodPlayerActivity.audioSwitchDeadlineMs) {
                    handler.postDelayed(this, 120L);
                    return;
                }
                // audioDecoderResetTried set means the in-place reset was already tried, so this timeout
                // gives up.
                if (nativeVodPlayerActivity.audioDecoderResetTried) {
                    nativeVodPlayerActivity.failAudioSwitch("Audio decoder recovery timed out");
                    return;
                }
                if (nativeVodPlayerActivity.audioSwitchPending && !nativeVodPlayerActivity.audioDecoderResetTried) {
                    ExoPlayer exoPlayer3 = nativeVodPlayerActivity.player;
                    if (exoPlayer3 == null) {
                        nativeVodPlayerActivity.failAudioSwitch("Player disappeared during audio switch");
                        return;
                    }
                    // Marked before the reset is tried, so the next timeout ends in
                    // failAudioSwitch instead of a second reset.
                    nativeVodPlayerActivity.audioDecoderResetTried = true;
                    long currentPosition2 = exoPlayer3.getCurrentPosition();
                    // The resume point is the current position, clamped at 0.
                    nativeVodPlayerActivity.audioSwitchResumePositionMs = currentPosition2 < 0 ? 0L : currentPosition2;
                    long now = SystemClock.elapsedRealtime();
                    nativeVodPlayerActivity.audioSwitchAttemptStartedMs = now;
                    // For example, a timeout at elapsedRealtime 100000 sets a new deadline of
                    // 108000.
                    nativeVodPlayerActivity.audioSwitchDeadlineMs = now + 8000;
                    nativeVodPlayerActivity.audioSwitchApplying = false;
                    // With an overlay time of zero, any later overlay check shows the overlay at
                    // once. It is also shown right away here.
                    nativeVodPlayerActivity.audioSwitchOverlayAtMs = 0L;
                    nativeVodPlayerActivity.updateStartupOverlay(true);
                    Log.w("NativeVodPlayer", "[NATIVE_VOD][AUDIO] direct switch timeout; resetting decoders on same player positionMs=" + nativeVodPlayerActivity.audioSwitchResumePositionMs);
                    try {
                        // Reset decoders on the same player and resume at the saved position
                        exoPlayer3.stop();
                        exoPlayer3.setSeekParameters(SeekParameters.DEFAULT);
                        exoPlayer3.seekTo(nativeVodPlayerActivity.audioSwitchResumePositionMs);
                        exoPlayer3.prepare();
                        exoPlayer3.setPlayWhenReady(nativeVodPlayerActivity.audioSwitchPlayWhenReady);
                        // The audioSwitchPollTask poll is restarted from now so it watches the reset
                        // against the new deadline.
                        handler.removeCallbacks(vodPlaybackTask2);
                        handler.post(vodPlaybackTask2);
                    } catch (Throwable th) {
                        Log.w("NativeVodPlayer", "[NATIVE_VOD][AUDIO] same-player decoder recovery failed", th);
                        String message = th.getMessage();
                        nativeVodPlayerActivity.failAudioSwitch(message != null ? message : "Audio decoder recovery failed");
                    }
                    return;
                }
                return;
            case 2:
                // This ticker has no stop test of its own. It reposts itself every 500 ms until it
                // is removed from uiHandler.
                nativeVodPlayerActivity.refreshProgress();
                nativeVodPlayerActivity.uiHandler.postDelayed(this, 500L);
                return;
            case 3:
                // Runs only during a seek with no audio switch pending. The overlay is shown while
                // player state getPlaybackState() is 2.
                if (nativeVodPlayerActivity.seekController.inProgress && !nativeVodPlayerActivity.audioSwitchPending) {
                    ExoPlayer exoPlayer4 = nativeVodPlayerActivity.player;
                    // Playback state 2 is STATE_BUFFERING in media3, so the overlay follows
                    // buffering during the seek, and a null player hides it.
                    nativeVodPlayerActivity.updateStartupOverlay(exoPlayer4 != null && exoPlayer4.getPlaybackState() == 2);
                    return;
                }
                return;
            case 4:
                // Held-key scrub that repeats every 100 ms while scrubbing is set, scrubDirection is
                // nonzero and no seek is in progress. The sign of scrubDirection sets the direction.
                if (!nativeVodPlayerActivity.scrubbing || nativeVodPlayerActivity.scrubDirection == 0 || nativeVodPlayerActivity.seekController.inProgress) {
                    return;
                }
                ExoPlayer exoPlayer5 = nativeVodPlayerActivity.player;
                if (exoPlayer5 != null) {
                    // How long the key has been held, clamped at 0.
                    long heldMs = SystemClock.elapsedRealtime() - nativeVodPlayerActivity.scrubStartedMs;
                    if (heldMs < 0) {
                        heldMs = 0;
                    }
                    // The base position is taken once, on the first tick, and then reused. Each
                    // target is therefore measured from where the scrub began, and jumps do not
                    // stack.
                    Long l = nativeVodPlayerActivity.scrubBasePositionMs;
                    long basePositionMs;
                    if (l != null) {
                        basePositionMs = l;
                    } else {
                        long currentPosition3 = exoPlayer5.getCurrentPosition();
                        if (currentPosition3 < 0) {
                            currentPosition3 = 0;
                        }
                        nativeVodPlayerActivity.scrubBasePositionMs = currentPosition3;
                        basePositionMs = currentPosition3;
                    }
                    long direction = nativeVodPlayerActivity.scrubDirection < 0 ? -1 : 1;
                    // The first 280 ms of a hold give a rampMs of 0.
                    long rampMs = heldMs - 280;
                    if (rampMs < 0) {
                        rampMs = 0;
                    }
                    // Seek distance accelerates the longer the key is held
                    long distanceMs = NativeVodPlayerActivity.rampDistance(rampMs, 0L, 700L, 30L) + 15000
                            + NativeVodPlayerActivity.rampDistance(rampMs, 700L, 1800L, 90L)
                            + NativeVodPlayerActivity.rampDistance(rampMs, 1800L, 3500L, 240L);
                    // Past 3500 ms of ramp, each further millisecond adds 600 ms of distance. For
                    // example, a rampMs of 3600 adds 60000 ms on top of the other terms.
                    if (rampMs > 3500) {
                        distanceMs += (rampMs - 3500) * 600;
                    }
                    // The distance is capped at 21600000 ms (six hours), then signed and added to
                    // the base. For example, a base of 600000 ms, a distance of 20000 ms and a
                    // direction of -1 give a target of 580000 ms.
                    nativeVodPlayerActivity.seekBy((distanceMs <= 21600000L ? distanceMs : 21600000L) * direction + basePositionMs, true);
                    nativeVodPlayerActivity.uiHandler.postDelayed(this, 100L);
                    return;
                }
                return;
            case 5:
                // Seek settle check. The seek finishes once the player is in state 3 near
                // seekTargetMs and has stayed there. seekStableSinceMs and seekStablePositionMs hold
                // the time and position at which it first got there.
                if (!nativeVodPlayerActivity.seekController.inProgress || nativeVodPlayerActivity.audioSwitchPending) {
                    return;
                }
                ExoPlayer exoPlayer6 = nativeVodPlayerActivity.player;
                if (exoPlayer6 == null) {
                    // A missing player ends the seek as failed instead of polling on.
                    nativeVodPlayerActivity.failSeek("Player disappeared during seek");
                    return;
                }
                Long l2 = nativeVodPlayerActivity.seekTargetMs;
                // With no target the check returns without reposting, so settle polling stops.
                if (l2 == null) {
                    return;
                }
                long targetMs = l2;
                long now2 = SystemClock.elapsedRealtime();
                long positionMs2 = exoPlayer6.getCurrentPosition();
                if (positionMs2 < 0) {
                    positionMs2 = 0;
                }
                boolean nearTarget = NativeVodPlayerActivity.isNearTarget(positionMs2, targetMs);
                if (exoPlayer6.getPlaybackState() != 3 || !nearTarget) {
                    // Leaving STATE_READY or drifting away from the target restarts the stability
                    // window.
                    nativeVodPlayerActivity.seekStableSinceMs = 0L;
                    nativeVodPlayerActivity.seekStablePositionMs = 0L;
                } else {
                    // A value of zero means no stability window is open yet.
                    if (nativeVodPlayerActivity.seekStableSinceMs == 0) {
                        nativeVodPlayerActivity.seekStableSinceMs = now2;
                        nativeVodPlayerActivity.seekStablePositionMs = positionMs2;
                    }
                    long stableMs = now2 - nativeVodPlayerActivity.seekStableSinceMs;
                    // For example, if the window opened at 10000 ms at position 50000, then at
                    // 10350 ms stableMs is 350, and advanced requires a position of 50120 or more.
                    boolean advanced = positionMs2 - nativeVodPlayerActivity.seekStablePositionMs >= 120;
                    // Without seekPlayWhenReady, 350 ms of stability is enough. With it, isPlaying() must be
                    // true and the position must have moved at least 120 ms since the window
                    // began.
                    if (!nativeVodPlayerActivity.seekPlayWhenReady ? stableMs >= 350 : exoPlayer6.isPlaying() && advanced) {
                        nativeVodPlayerActivity.finishSeek(exoPlayer6);
                        return;
                    }
                }
                // Before the seekDeadlineMs deadline, seekSettleTask is polled again in 120 ms. After
                // it, the seek fails if seekRetried is set, and otherwise gets one
                // retrySeek(false).
                if (now2 < nativeVodPlayerActivity.seekDeadlineMs) {
                    nativeVodPlayerActivity.uiHandler.postDelayed(nativeVodPlayerActivity.seekSettleTask, 120L);
                    return;
                } else if (nativeVodPlayerActivity.seekRetried) {
                    nativeVodPlayerActivity.failSeek("Seek did not stabilize after the in-place retry");
                    return;
                } else {
                    nativeVodPlayerActivity.retrySeek(false);
                    return;
                }
            default:
                // Track menu refresh that runs up to 6 times, 360 ms apart, while the audio or subtitle
                // panel is open and no seek or audio switch is pending. trackMenuRefreshCount counts the
                // attempts.
                if (!nativeVodPlayerActivity.exitRequested && nativeVodPlayerActivity.optionPanelOpen && NativeVodPlayerActivity.isAudioOrSubtitles(nativeVodPlayerActivity) && !nativeVodPlayerActivity.seekController.inProgress && !nativeVodPlayerActivity.audioSwitchPending) {
                    ExoPlayer exoPlayer7 = nativeVodPlayerActivity.player;
                    if (exoPlayer7 != null) {
                        tracks = exoPlayer7.getCurrentTracks();
                    }
                    // Track types 1 and 3 are C.TRACK_TYPE_AUDIO and C.TRACK_TYPE_TEXT in media3.
                    // The menu is rebuilt only when their signature differs from
                    // trackMenuSignature.
                    List audioTracks = NativeVodPlayerActivity.tracksOfType(tracks, 1);
                    boolean unchanged = h_2.a(NativeVodPlayerActivity.trackSignature(audioTracks, NativeVodPlayerActivity.tracksOfType(tracks, 3)), nativeVodPlayerActivity.trackMenuSignature);
                    // On the sixth attempt, an empty audio list forces one rebuild even when the
                    // signature is unchanged.
                    boolean lastAttemptEmpty = audioTracks.isEmpty() && nativeVodPlayerActivity.trackMenuRefreshCount + 1 >= 6;
                    if (!unchanged || lastAttemptEmpty) {
                        nativeVodPlayerActivity.refreshTrackMenu(false);
                    }
                    // The count rises on every run, whether or not the menu was rebuilt. With a
                    // count of 5, this run is attempt 6 and nothing is reposted.
                    int attempt = nativeVodPlayerActivity.trackMenuRefreshCount + 1;
                    nativeVodPlayerActivity.trackMenuRefreshCount = attempt;
                    if (attempt < 6) {
                        nativeVodPlayerActivity.uiHandler.postDelayed(this, 360L);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
