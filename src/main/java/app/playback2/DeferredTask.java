/*
 * Runs one of four delayed actions, chosen by kind, when a handler or view gets to it. Kinds 0 and
 * 1 do no work here: they push a Q0.FrameTask, tagged 4 or 5, onto the view's next animation
 * frame. Kind 2 resumes a VodPlaybackService's ExoPlayer, but only if the service still matches
 * the player, request and item the task captured. Kind 3 fires a first-frame timeout callback at
 * most once, through a BooleanRef shared with whoever created the task. Any other kind makes run()
 * return without doing anything.
 */
package app.playback2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import com.elmelix.app.MainActivity;
import com.elmelix.app.NativeVodPlayerActivity;
import com.elmelix.app.VodPlaybackService;
import kotlin.jvm.internal.Ref;

/**
 * Runnable whose three object fields are read differently per kind. The two constructors take
 * timestamp and context in different positions.
 */
public final class DeferredTask implements Runnable {
    /**
     * Picks the branch in run(); values outside 0 to 3 match no case, so the task does nothing.
     */
    public final int kind;
    public final Object target;
    public final long timestamp;
    public final Object context;
    public final Object callback;

    /**
     * Typed constructor whose argument types fit kind 0; the other kinds need the untyped
     * constructor so the casts in run() succeed.
     */
    public DeferredTask(View view, long timestamp, Activity activity, Q4.a_2 action, int kind) {
        this.kind = kind;
        this.target = view;
        this.timestamp = timestamp;
        this.context = activity;
        this.callback = action;
    }

    /**
     * Untyped constructor: the caller must pass objects that match the casts in run() for the
     * chosen kind, or run() throws ClassCastException.
     */
    public DeferredTask(Object target, Object context, long timestamp, Object callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.context = context;
        this.timestamp = timestamp;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object context = this.context;
        Object callback = this.callback;
        long timestamp = this.timestamp;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                View view = (View) target;
                MainActivity mainActivity = (MainActivity) context;
                Q4.a_2 action = (Q4.a_2) callback;
                // postOnAnimation defers the frame task to the view's next animation frame instead
                // of running it now; the timestamp is handed on unchanged.
                view.postOnAnimation(new Q0.FrameTask(this.timestamp, mainActivity, action, 4));
                return;
            }
            case 1: {
                View view = (View) target;
                NativeVodPlayerActivity nativeVodPlayerActivity = (NativeVodPlayerActivity) context;
                app.playback.VodEventTask serviceCommand = (app.playback.VodEventTask) callback;
                // Same deferral as kind 0, but with the native VOD activity and an event task,
                // tagged 5.
                view.postOnAnimation(new Q0.FrameTask(this.timestamp, nativeVodPlayerActivity, serviceCommand, 5));
                return;
            }
            case 2: {
                VodPlaybackService vodPlaybackService = (VodPlaybackService) target;
                ExoPlayer exoPlayer = (ExoPlayer) context;
                String itemId = (String) callback;
                // Here timestamp is the request id. The action goes ahead only if the service
                // still holds the same player, is active, has the same requestId and the same
                // itemId. A newer request or a replaced player turns this stale task into a no-op.
                if (vodPlaybackService.player == exoPlayer && vodPlaybackService.active && vodPlaybackService.requestId == timestamp && R4.h_2.a(vodPlaybackService.itemId, itemId)) {
                    // Calls play() only when playWhenReady was cleared; if it is still set, the
                    // branch below only logs that the intent was kept.
                    if (!exoPlayer.getPlayWhenReady()) {
                        exoPlayer.play();
                        Log.w("VodPlaybackService",
                                "[VOD_G67N21C] event=track-playback-intent-restored reason=subtitle request=" + timestamp
                                + " item=" + itemId + " playerGeneration=" + vodPlaybackService.playerGeneration + " samePlayer=true");
                    } else {
                        Log.d("VodPlaybackService",
                                "[VOD_G67N21C] event=track-playback-intent-preserved reason=subtitle request=" + timestamp
                                + " item=" + itemId + " playerGeneration=" + vodPlaybackService.playerGeneration + " samePlayer=true");
                    }
                }
                return;
            }
            case 3: {
                Ref.BooleanRef handled = (Ref.BooleanRef) target;
                VodPlaybackService vodPlaybackService = (VodPlaybackService) context;
                Q4.p_2 onTimeout = (Q4.p_2) callback;
                // The BooleanRef is shared, so once any holder marks it handled, the timeout never
                // fires again. isCurrentRequest also stops a superseded request from timing out.
                if (!handled.element && vodPlaybackService.isCurrentRequest(timestamp)) {
                    // The flag is set before the pending timeout is cleared and the callback runs,
                    // so a re-entrant or concurrent check sees the request as already handled.
                    handled.element = true;
                    vodPlaybackService.clearPendingTimeout();
                    onTimeout.f("VOD candidate hard first-frame timeout after progress", Boolean.FALSE);
                }
                return;
            }
        }
    }
}
