/*
 * Performs one of two jobs for VodPlaybackService, chosen by mode. Mode 0 polls every 120 ms while
 * an audio track switch is pending, and commits the switch once the target track is found, its e
 * entry is set and the player is ready. If the deadline passes first, mode 0 tries one
 * stop-and-prepare reset on the same player with a new 8-second deadline, and rolls back if that
 * deadline also passes. Any other mode emits a "tick" status every second while the service is
 * running and active, and keeps reposting itself while running.
 */
package app.playback2;

import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.ExoPlayer;
import com.elmelix.app.VodPlaybackService;

/** Audio-switch watchdog for the playback service (mode 0) or its periodic status tick (other modes). */
public final class VodServiceTask implements Runnable {
    /**
     * 0 selects the audio-switch watch; any other value selects the status tick.
     */
    public final int mode;
    public final com.elmelix.app.VodPlaybackService service;

    public VodServiceTask(com.elmelix.app.VodPlaybackService vodPlaybackService, int mode) {
        this.mode = mode;
        this.service = vodPlaybackService;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                VodPlaybackService vodPlaybackService = this.service;
                // The service's registered watch task; this is what is removed on commit and
                // reposted after a reset, while the ordinary 120 ms retry reposts this instance.
                VodServiceTask watchTask = vodPlaybackService.audioSwitchWatchTask;
                android.os.Handler handler = vodPlaybackService.mainHandler;
                ExoPlayer exoPlayerHolder = vodPlaybackService.player;
                // The watch stops without rescheduling when there is no player (cancelled with a
                // reason), when no switch is pending (silently), or when the player no longer
                // belongs to the current switch.
                if (exoPlayerHolder == null) {
                    vodPlaybackService.cancelAudioSwitchWatch("player-missing");
                    return;
                } else if (!vodPlaybackService.audioSwitchPending) {
                    return;
                } else {
                    if (!vodPlaybackService.isSwitchCurrent(exoPlayerHolder)) {
                        vodPlaybackService.cancelAudioSwitchWatch("session-superseded");
                        return;
                    }
                    String pendingKey = vodPlaybackService.switchKey;
                    if (pendingKey != null) {
                        // Looks up the audio track (type 1) matching switchKey in the player's
                        // current tracks.
                        TrackKey trackKey = com.elmelix.app.VodPlaybackService.findTrack(exoPlayerHolder.getCurrentTracks(), 1, pendingKey);
                        // A commit needs the found track's e entry to be true and playback state 3
                        // (ready); otherwise control falls through to the deadline check.
                        if (trackKey != null && trackKey.group.e[trackKey.trackIndex] && exoPlayerHolder.getPlaybackState() == 3) {
                            boolean switchReady = false;
                            // Without resumeWhenReady, a ready track is enough to commit.
                            if (!vodPlaybackService.resumeWhenReady) {
                                switchReady = true;
                            } else {
                                // Progress is measured from recoveryPositionMs after a decoder
                                // reset, otherwise from switchStartPositionMs; a negative time
                                // since lastCheckMs counts as 0.
                                long basePositionMs = vodPlaybackService.audioSwitchStarted ? vodPlaybackService.recoveryPositionMs : vodPlaybackService.switchStartPositionMs;
                                long sinceLastCheckMs = android.os.SystemClock.elapsedRealtime() - vodPlaybackService.lastCheckMs;
                                if (sinceLastCheckMs < 0) {
                                    sinceLastCheckMs = 0;
                                }
                                long currentPositionMs = exoPlayerHolder.getCurrentPosition();
                                // While resuming, wait until playback has advanced or has been playing long enough.
                                if (!((currentPositionMs >= 0 ? currentPositionMs : 0L) - basePositionMs < 180 && (!exoPlayerHolder.isPlaying() || sinceLastCheckMs < 450))) {
                                    switchReady = true;
                                }
                            }
                            if (switchReady) {
                                if (!vodPlaybackService.audioSwitchPending || !vodPlaybackService.isSwitchCurrent(exoPlayerHolder)) {
                                    return;
                                }
                                String committedKey = vodPlaybackService.switchKey;
                                // The time since the watch started is floored at 0 and only
                                // logged.
                                long elapsed = android.os.SystemClock.elapsedRealtime() - vodPlaybackService.watchStartMs;
                                long elapsedMs = elapsed >= 0 ? elapsed : 0L;
                                boolean fallbackUsed = vodPlaybackService.audioSwitchStarted;
                                // The pending watch is removed and every switch field is reset to
                                // its idle value before refreshTrackLists and emitStatus, so the
                                // emitted status already shows no switch pending.
                                handler.removeCallbacks(watchTask);
                                vodPlaybackService.audioSwitchPending = false;
                                vodPlaybackService.audioSwitchStarted = false;
                                vodPlaybackService.watchStartMs = 0L;
                                vodPlaybackService.lastCheckMs = 0L;
                                vodPlaybackService.deadlineMs = 0L;
                                vodPlaybackService.switchStartPositionMs = 0L;
                                vodPlaybackService.recoveryPositionMs = 0L;
                                vodPlaybackService.resumeWhenReady = false;
                                vodPlaybackService.switchKey = null;
                                vodPlaybackService.audioSwitchTrackId = null;
                                vodPlaybackService.audioSwitchTrack = null;
                                vodPlaybackService.switchRequestId = 0L;
                                vodPlaybackService.switchItemId = "";
                                vodPlaybackService.switchPlayer = null;
                                vodPlaybackService.refreshTrackLists(exoPlayerHolder);
                                vodPlaybackService.emitStatus("audio-track-switch-committed");
                                long committedPositionMs = exoPlayerHolder.getCurrentPosition();
                                android.util.Log.d("VodPlaybackService", "[VOD_G67N21D] event=audio-switch-committed key=" + committedKey + " positionMs=" + (committedPositionMs < 0 ? 0L : committedPositionMs) + " elapsedMs=" + elapsedMs + " samePlayer=true fallbackUsed=" + fallbackUsed + " playerGeneration=" + vodPlaybackService.playerGeneration);
                                return;
                            }
                        }
                    }
                    // At the deadline, a switch that has already had its decoder reset is rolled
                    // back; otherwise the reset is tried once.
                    if (android.os.SystemClock.elapsedRealtime() >= vodPlaybackService.deadlineMs) {
                        boolean recovering = vodPlaybackService.audioSwitchStarted;
                        if (recovering) {
                            vodPlaybackService.rollbackAudioSwitch("Audio decoder recovery timed out");
                            return;
                        } else if (vodPlaybackService.audioSwitchPending && !recovering) {
                            ExoPlayer exoPlayerHolder2 = vodPlaybackService.player;
                            if (exoPlayerHolder2 == null) {
                                vodPlaybackService.rollbackAudioSwitch("Player disappeared during audio switch");
                                return;
                            } else if (!vodPlaybackService.isSwitchCurrent(exoPlayerHolder2)) {
                                vodPlaybackService.cancelAudioSwitchWatch("session-superseded-before-recovery");
                                return;
                            } else {
                                // audioSwitchStarted is set before the reset, so the next time the
                                // deadline is reached the switch rolls back instead of resetting
                                // again. The deadline moves 8000 ms ahead (for example, now 20000
                                // gives 28000), and lastCheckMs restarts the 450 ms playing
                                // window.
                                vodPlaybackService.audioSwitchStarted = true;
                                long recoveryPosition = exoPlayerHolder2.getCurrentPosition();
                                vodPlaybackService.recoveryPositionMs = recoveryPosition >= 0 ? recoveryPosition : 0L;
                                long now = android.os.SystemClock.elapsedRealtime();
                                vodPlaybackService.lastCheckMs = now;
                                vodPlaybackService.deadlineMs = now + 8000;
                                android.util.Log.w("VodPlaybackService", "[VOD_G67N21D] event=audio-switch-stall-detected action=same-player-decoder-reset request=" + vodPlaybackService.switchRequestId + " item=" + vodPlaybackService.switchItemId + " positionMs=" + vodPlaybackService.recoveryPositionMs + " playerGeneration=" + vodPlaybackService.playerGeneration + " samePlayer=true");
                                try {
                                    // Reset sequence: stop, default seek parameters, seek to the
                                    // recorded position, prepare, and restore play-when-ready; the
                                    // watch is then reposted with no delay. Any throwable rolls
                                    // back with its message, or with a default message when it has
                                    // none.
                                    exoPlayerHolder2.stop();
                                    exoPlayerHolder2.setSeekParameters(SeekParameters.DEFAULT);
                                    exoPlayerHolder2.seekTo(vodPlaybackService.recoveryPositionMs);
                                    exoPlayerHolder2.prepare();
                                    exoPlayerHolder2.setPlayWhenReady(vodPlaybackService.resumeWhenReady);
                                    handler.removeCallbacks(watchTask);
                                    handler.post(watchTask);
                                    return;
                                } catch (Throwable th) {
                                    android.util.Log.w("VodPlaybackService", "[VOD_G67N21D] event=audio-switch-recovery-failed", th);
                                    String message = th.getMessage();
                                    if (message == null) {
                                        message = "Audio decoder recovery failed";
                                    }
                                    vodPlaybackService.rollbackAudioSwitch(message);
                                    return;
                                }
                            }
                        }
                    } else {
                        // Before the deadline, this same instance runs again after 120 ms.
                        handler.postDelayed(this, 120L);
                        return;
                    }
                }
                return;
            default:
                VodPlaybackService vodPlaybackService3 = this.service;
                // Reposts every 1000 ms while running, whether or not active; once running is
                // false, the chain ends after that run.
                if (vodPlaybackService3.running) {
                    if (vodPlaybackService3.active) {
                        vodPlaybackService3.emitStatus("tick");
                    }
                    vodPlaybackService3.mainHandler.postDelayed(this, 1000L);
                    return;
                }
                return;
        }
    }
}
