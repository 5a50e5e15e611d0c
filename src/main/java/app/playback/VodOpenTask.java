/*
 * Runs one of three player commands on VodPlaybackService, chosen by opcode: selecting or turning
 * off a subtitle track, selecting an audio track through VodPlaybackService.selectAudioTrack, and
 * opening a new request. Any opcode other than 3 and 4 opens. Each command reports through a
 * ServiceCommandHandler: the subtitle command always answers with a Boolean, and the open stores
 * its callback on the service as pendingStartCallback. The open resets per-session fields and
 * advances operationGeneration, then hands the new value to a VodSurfaceCallback when it attaches
 * the player to the surface lease. A close in VodEventTask clears the same fields.
 */
package app.playback;

import kotlin.Unit;

import kotlin.collections.EmptyList;

import callbacks.Task;

import tracks.SessionCallback;
import tracks.SessionState;

import kotlin.text.StringsKt;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

import com.elmelix.app.VodPlaybackService;

import app.playback2.VodSurfaceCallback;
import app.playback2.OpenRequest;
import app.playback2.TrackKey;
import app.playback2.ServiceCommandHandler;
import app.playback2.DeferredTask;

import overrides.TrackOverride;

import androidx.media3.exoplayer.SeekParameters;

public final class VodOpenTask implements Task {
    public final int opcode;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    public VodOpenTask(Object target, Object arg1, Object arg2, int opcode) {
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.opcode = opcode;
    }

    @Override // callbacks.Task
    public final Object run() {
        switch (this.opcode) {
            case 3: {
                // Selects the subtitle track with the given key, or turns subtitles off.
                VodPlaybackService service = (VodPlaybackService) this.target;
                ServiceCommandHandler callback = (ServiceCommandHandler) this.arg1;
                String key = (String) this.arg2;
                ExoPlayer player = service.player;
                // Without a player the command fails at once with FALSE.
                if (player == null) {
                    callback.a(Boolean.FALSE);
                } else {
                    // Captured before the parameters change, so playback resumes afterwards only
                    // if it was playing or loading before.
                    boolean wasActive = player.getPlayWhenReady() || player.isLoading();
                    // Session id and item id are captured now and passed to the DeferredTask, so
                    // it carries the session it was scheduled in.
                    long sessionId = service.requestId;
                    String mediaId = service.itemId;
                    try {
                        SessionState state = (SessionState) player.getTrackSelectionParameters();
                        SessionCallback builder = new SessionCallback(state);
                        // A null or blank key means off.
                        if (key != null && !StringsKt.isBlank(key)) {
                            TrackKey trackKey = VodPlaybackService.findTrack(player.getCurrentTracks(), 3, key);
                            // An unknown key answers FALSE and returns before any parameter
                            // changes.
                            if (trackKey == null) {
                                callback.a(Boolean.FALSE);
                                return Unit.INSTANCE;
                            }
                            // Enables track type 3 again and pins the found track by its group and
                            // index.
                            builder.setTypeDisabled(3, false);
                            builder.addOverride(new TrackOverride(trackKey.group.trackGroup, trackKey.trackIndex));
                            player.setTrackSelectionParameters(builder.build());
                            Log.d("VodPlaybackService",
                                    "[VOD_G67N21] event=subtitle-track-selected key=" + key + " playerGeneration="
                                    + service.playerGeneration + " samePlayer=true");
                        } else {
                            // Turning off clears the overrides for type 3 and disables that type.
                            builder.clearOverrides(3);
                            builder.setTypeDisabled(3, true);
                            player.setTrackSelectionParameters(builder.build());
                            Log.d("VodPlaybackService",
                                    "[VOD_G67N21] event=subtitle-track-selected key=off playerGeneration="
                                    + service.playerGeneration + " samePlayer=true");
                        }
                        if (wasActive) {
                            player.play();
                            // Resumes playback and schedules DeferredTask opcode 2 to run 250 ms
                            // later with the captured session.
                            service.mainHandler.postDelayed(new DeferredTask(service, player, sessionId, mediaId, 2), 250L);
                        }
                        // Track lists are refreshed before the status is emitted, so the status
                        // reflects the new selection.
                        service.refreshTrackLists(player);
                        service.emitStatus("subtitle-track-selected");
                        callback.a(Boolean.TRUE);
                    } catch (Throwable e) {
                        Log.w("VodPlaybackService",
                                "[VOD_G67N21] event=subtitle-track-select-failed key="
                                .concat(key == null ? "off" : key), e);
                        callback.a(Boolean.FALSE);
                    }
                }
                return Unit.INSTANCE;
            }
            case 4:
                VodPlaybackService.selectAudioTrack((VodPlaybackService) this.target, (String) this.arg1, (ServiceCommandHandler) this.arg2);
                return Unit.INSTANCE;
            default: {
                // Resets the session state and opens a new request on the player.
                VodPlaybackService service = (VodPlaybackService) this.target;
                ServiceCommandHandler callback = (ServiceCommandHandler) this.arg1;
                OpenRequest request = (OpenRequest) this.arg2;
                service.cancelPending("new-open");
                // Each open gets the next generation, e.g. 7 becomes 8; this local value, not
                // request.requestId, goes to pendingStartRequestId and to the VodSurfaceCallback.
                long requestId = 1L + service.operationGeneration;
                service.operationGeneration = requestId;
                service.pendingStartRequestId = requestId;
                service.pendingStartCallback = callback;
                Handler handler = service.mainHandler;
                // Cancels the 30 s task that a previous close posted, so it can't fire during this
                // session.
                handler.removeCallbacks(service.startupTimeoutTask);
                service.surfaceRequested = true;
                // service.requestId holds the request's own id, which the close branch in
                // VodEventTask compares against.
                service.requestId = request.requestId;
                service.itemId = request.itemId;
                service.winnerLabel = null;
                service.currentCandidate = null;
                service.subtitleTracks = service.audioTracks = EmptyList.INSTANCE;
                service.subtitlesEnabled = false;
                service.runtimeError = null;
                service.firstFrameConfirmed = false;
                service.active = true;
                service.fatalRecoveryUsed = false;
                service.transitioning = false;
                service.onPlayerRecovered = null;
                // Start time is read before the player is ensured and is handed to the
                // VodSurfaceCallback.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // The creation count is copied before ensurePlayer, so it excludes any player this
                // call creates.
                service.playerCreatesBaseline = service.playerCreates;
                ExoPlayer player = service.ensurePlayer();
                ExoPlayer holder = (ExoPlayer) player;
                // A reused player is muted, set to repeat mode 0 and given default seek parameters
                // before the new item.
                holder.setVolume(0.0F);
                holder.setRepeatMode(0);
                holder.setSeekParameters(SeekParameters.DEFAULT);
                // retryTask is posted only when not already running, so back-to-back opens don't
                // post it twice; the close branch resets running.
                if (!service.running) {
                    service.running = true;
                    handler.post(service.retryTask);
                }
                // Attaching comes last, so the surface callback sees all the fields set above.
                service.surfaceLease.attach(player, new VodSurfaceCallback(service, requestId, request, elapsedRealtime, 0));
                return Unit.INSTANCE;
            }
        }
    }
}
