/*
 * Runs one of several deferred UI and playback actions, chosen by opcode, on a target and an
 * argument whose types depend on that opcode. Cases 4 to 6 act on activities: retrying a queued
 * live load, choosing a related item and finishing with a result. Cases 7 to 9 and the default act
 * on VodPlaybackService: restarting the current item, registering a recovery callback, cancelling
 * pending work and closing the session. Cancelling and closing both increment operationGeneration,
 * the same counter VodOpenTask advances for each open.
 */
package app.playback;

import kotlin.Unit;

import kotlin.collections.EmptyList;

import callbacks.Task;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.elmelix.app.MainActivity;
import com.elmelix.app.NativeVodPlayerActivity;
import com.elmelix.app.VodPlaybackService;

import app.playback2.QueuedCastConnectLoad;
import app.playback2.OwnedPlayerCallback;
import app.playback2.SurfaceOwner;
import app.playback2.RelatedItem;
import app.playback2.ServiceCommandHandler;
import app.playback2.DispatchTask;

import androidx.media3.exoplayer.ExoPlayer;

public final class VodEventTask implements Task {
    public final int opcode;
    public final Object target;
    public final Object arg;

    /**
     * In the default case the target is a Long session id and arg is the service, the reverse of
     * the other service cases.
     */
    public VodEventTask(Object target, int opcode, Object arg) {
        this.target = target;
        this.opcode = opcode;
        this.arg = arg;
    }

    @Override // callbacks.Task
    public final Object run() {
        switch (this.opcode) {
            case 4: {
                MainActivity activity = (MainActivity) this.target;
                QueuedCastConnectLoad load = (QueuedCastConnectLoad) this.arg;
                // A destroyed activity ignores the task. An existing queued load is abandoned with
                // a fixed reason instead of starting another, and a new live load starts only when
                // the receiver is neither playing nor loading.
                if (!activity.isDestroyed()) {
                    if (activity.queuedLoad != null) {
                        activity.abandonReceiverRetry("receiver_retry_superseded");
                    } else if (!activity.receiverPlaying && !activity.loadInProgress) {
                        activity.startLiveLoad(load);
                    }
                }
                return Unit.INSTANCE;
            }
            case 5:
                Object target = this.target;
                RelatedItem relatedItem = (RelatedItem) target;
                NativeVodPlayerActivity nativeVodPlayerActivity = (NativeVodPlayerActivity) this.arg;
                // Picking the item already playing just hides the panel; any other item is
                // recorded in selectedRelatedItemId before the activity finishes with its current
                // started and exit flags.
                if (relatedItem.isCurrent) {
                    nativeVodPlayerActivity.hideOptionPanel(true);
                } else {
                    nativeVodPlayerActivity.selectedRelatedItemId = relatedItem.itemId;
                    nativeVodPlayerActivity.finishWithResult(nativeVodPlayerActivity.hasStarted, nativeVodPlayerActivity.exitToHome, null, false);
                }
                return Unit.INSTANCE;
            case 6:
                NativeVodPlayerActivity nativeVodPlayerActivity2 = (NativeVodPlayerActivity) this.target;
                // -1 is Activity.RESULT_OK, so the caller receives the intent as a success.
                nativeVodPlayerActivity2.setResult(-1, (Intent) this.arg);
                nativeVodPlayerActivity2.finish();
                return Unit.INSTANCE;
            case 7: {
                // Restarts the current item if a session is active.
                VodPlaybackService service = (VodPlaybackService) this.target;
                ServiceCommandHandler callback = (ServiceCommandHandler) this.arg;
                ExoPlayer player = service.player;
                // Restarting needs an active session, a player and a current item; prepare comes
                // before play so that a stopped or failed player loads again. The callback gets
                // one Boolean either way.
                if (service.active && player != null && player.getCurrentMediaItem() != null) {
                    player.prepare();
                    player.play();
                    callback.a(Boolean.TRUE);
                } else {
                    callback.a(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                VodPlaybackService service = (VodPlaybackService) this.target;
                OwnedPlayerCallback playerCallback = (OwnedPlayerCallback) this.arg;
                // The callback is stored even when it isn't called now; the close branch and each
                // new open clear it.
                service.onPlayerRecovered = playerCallback;
                ExoPlayer player = service.player;
                // It is called at once only when the session is active, a player exists and the
                // surface lease is owned by FULLSCREEN.
                if (service.active && player != null && service.surfaceLease.owner == SurfaceOwner.FULLSCREEN) {
                    playerCallback.a(player);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                VodPlaybackService service = (VodPlaybackService) this.target;
                String reason = (String) this.arg;
                service.cancelPending(reason);
                // Incrementing after the cancel makes the generation differ from any value
                // captured before, such as the one an open passes to its VodSurfaceCallback.
                service.operationGeneration += 1L;
                return Unit.INSTANCE;
            }
            default: {
                // Closes the session unless it belongs to an older session id.
                Long expectedId = (Long) this.target;
                VodPlaybackService service = (VodPlaybackService) this.arg;
                // A null id closes whatever session is active. A non-null id must equal
                // service.requestId, the id set by the last open, or the close is logged and
                // dropped with no state changed.
                if (expectedId != null) {
                    if (service.requestId != expectedId.longValue()) {
                        long activeId = service.requestId;
                        Log.d("VodPlaybackService",
                                "[VOD_G67N20] event=stale-close-ignored expected=" + expectedId + " active=" + activeId);
                        return Unit.INSTANCE;
                    }
                }
                // Session fields are cleared before the player is touched, and emitStatus runs
                // after, so the closed status reports the cleared fields.
                service.cancelPending("close-session");
                Handler handler = service.mainHandler;
                service.operationGeneration += 1L;
                ExoPlayer player = service.player;
                service.active = false;
                service.surfaceRequested = false;
                service.firstFrameConfirmed = false;
                service.winnerLabel = null;
                service.currentCandidate = null;
                service.onPlayerRecovered = null;
                service.transitioning = false;
                service.runtimeError = null;
                service.itemId = "";
                service.requestId = 0L;
                // The lease is released even when player is null, while each player call below is
                // guarded on its own.
                service.surfaceLease.releaseSession(player);
                if (player != null) {
                    // The player is muted before it is stopped and emptied; VodOpenTask also sets
                    // volume to zero on each open.
                    player.setVolume(0.0F);
                }
                if (player != null) {
                    player.stop();
                }
                if (player != null) {
                    player.clearMediaItems();
                }
                service.subtitleTracks = service.audioTracks = EmptyList.INSTANCE;
                service.subtitlesEnabled = false;
                // With running false and retryTask removed, the next open posts retryTask again.
                service.running = false;
                handler.removeCallbacks(service.retryTask);
                service.emitStatus("closed");
                DispatchTask idleStopTask = service.startupTimeoutTask;
                // Removing before posting leaves at most one pending instance; it runs 30000 ms
                // (30 s) later unless a new open removes it first, as VodOpenTask does.
                handler.removeCallbacks(idleStopTask);
                handler.postDelayed(idleStopTask, 30000L);
                Log.d("VodPlaybackService", "[VOD_G67N20] event=session-closed playerGeneration=" + service.playerGeneration);
                return Unit.INSTANCE;
            }
        }
    }
}
