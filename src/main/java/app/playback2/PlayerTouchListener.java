/*
 * Turns touches on the player's timeline view into seeking. It drives the activity's seekFromTouch
 * on down, move and up, and commits the result with applySeek on release. Every event is rechecked
 * against the activity's state flags, player and duration, and is left unconsumed when scrubbing
 * is not allowed. While a gesture runs, the parent is asked not to intercept it, and that request
 * is lifted on up or cancel.
 */
package app.playback2;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.media3.exoplayer.ExoPlayer;

import com.elmelix.app.NativeVodPlayerActivity;

import player.SeekState;

public final class PlayerTouchListener implements View.OnTouchListener {

    public final NativeVodPlayerActivity activity;

    public PlayerTouchListener(NativeVodPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        NativeVodPlayerActivity nativeVodPlayerActivity = activity;
        SeekState seekState = nativeVodPlayerActivity.seekController;
        // Touch scrubbing is refused, leaving the event unconsumed, in TV mode, when controls are
        // inactive, after a failure or exit request, with the option panel open, while a touch
        // seek is pending or while an audio switch runs.
        if (nativeVodPlayerActivity.isTvMode() || !nativeVodPlayerActivity.controlsActive || nativeVodPlayerActivity.failurePresented || nativeVodPlayerActivity.exitRequested || nativeVodPlayerActivity.optionPanelOpen || seekState.pending || nativeVodPlayerActivity.audioSwitchPending) {
            return false;
        }
        ExoPlayer exoPlayer = nativeVodPlayerActivity.player;
        if (exoPlayer == null) {
            return false;
        }
        // A non-positive duration or a media item that cannot be seeked leaves no range to map the
        // touch onto, so the event is refused.
        long durationMs = nativeVodPlayerActivity.resolveDurationMs(exoPlayer);
        if (durationMs <= 0 || !exoPlayer.isCurrentMediaItemSeekable()) {
            return false;
        }
        int actionMasked = event.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                // Blocking parent interception at the first touch keeps an enclosing container
                // from taking over the drag before up or cancel arrives.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            NativeVodPlayerActivity.seekFromTouch(nativeVodPlayerActivity, exoPlayer, view, event, durationMs);
            return true;
        }
        if (actionMasked == MotionEvent.ACTION_UP) {
            NativeVodPlayerActivity.seekFromTouch(nativeVodPlayerActivity, exoPlayer, view, event, durationMs);
            // lastSeekTargetMs is read after the final seekFromTouch, so the log shows the
            // committed target, or -1 when none was set.
            Long targetMs = nativeVodPlayerActivity.lastSeekTargetMs;
            android.util.Log.d("NativeVodPlayer", "[NATIVE_VOD][TOUCH] event=timeline-commit targetMs=" + (targetMs != null ? targetMs.longValue() : -1L));
            View rootView = nativeVodPlayerActivity.rootView;
            rootView.performHapticFeedback(4);
            nativeVodPlayerActivity.applySeek();
            ViewParent parent2 = view.getParent();
            if (parent2 != null) {
                parent2.requestDisallowInterceptTouchEvent(false);
            }
            return true;
        }
        if (actionMasked == MotionEvent.ACTION_MOVE) {
            NativeVodPlayerActivity.seekFromTouch(nativeVodPlayerActivity, exoPlayer, view, event, durationMs);
            return true;
        }
        // Any other action, such as a second pointer, is left unconsumed. Cancel discards the
        // pending seek state and hides the preview without seeking.
        if (actionMasked != MotionEvent.ACTION_CANCEL) {
            return false;
        }
        seekState.reset();
        nativeVodPlayerActivity.hideSeekPreview(true);
        ViewParent parent3 = view.getParent();
        if (parent3 == null) {
            return true;
        }
        parent3.requestDisallowInterceptTouchEvent(false);
        return true;
    }
}
