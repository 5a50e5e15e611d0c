/*
 * Keeps MainActivity's cast handoff log and UI in step with status updates from the Cast
 * RemoteMediaClient. e() reads the latest media status and picks the item to report: the pending
 * item first, then the active item, then one rebuilt from the status's media info. It maps the
 * receiver's player state to handoff log events and always refreshes the UI afterwards. b() only
 * refreshes the UI.
 */
package app.playback2;

import com.elmelix.app.MainActivity;

import media.support.MediaUtils;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastReceiverStatusHandler extends RemoteMediaClient.Callback {
    public final RemoteMediaClient statusSource;
    public final MainActivity activity;

    public CastReceiverStatusHandler(RemoteMediaClient statusSource, MainActivity activity) {
        this.statusSource = statusSource;
        this.activity = activity;
    }

    @Override
    public final void b() {
        this.activity.publishStateOnUi();
    }

    @Override
    public final void e() {
        y2.MediaStatus status = this.statusSource.d();
        // A missing status counts as state 0, which matches no branch, so only the UI refresh
        // happens.
        int playerState = status != null ? status.playerState : 0;
        MainActivity mainActivity = this.activity;
        MobileCastSource castSession = mainActivity.pendingCastItem;
        if (castSession == null) {
            castSession = mainActivity.activeCastItem;
            if (castSession == null) {
                castSession = MediaUtils.toCastSource(status != null ? status.mediaInfo : null);
            }
        }
        if (playerState != 1) {
            // As the log names show, state 2 is playing, 3 paused, 4 and 5 buffering, and 1 idle.
            if (playerState != 2) {
                if (playerState != 3) {
                    if (playerState == 4 || playerState == 5) {
                        MainActivity.logCastHandoffDefault(mainActivity, "receiver_status_buffering", 0L, castSession, "cast_receiver_loading", "cast_buffering_on_tv", (String) null, 34);
                    }
                } else {
                    MainActivity.logCastHandoffDefault(mainActivity, "receiver_status_paused", 0L, castSession, "cast_receiver_loading", "cast_receiver_paused", (String) null, 34);
                }
            } else {
                // Playing logs three events in order: receiver playing, handoff success, and the
                // switch to phone remote mode.
                MainActivity.logCastHandoffDefault(mainActivity, "receiver_status_playing", 0L, castSession, "cast_receiver_loading", "cast_playing_on_tv", (String) null, 34);
                MainActivity.logCastHandoffDefault(mainActivity, "handoff_success", 0L, castSession, "cast_receiver_loading", "cast_playing_on_tv", (String) null, 34);
                MainActivity.logCastHandoffDefault(mainActivity, "phone_remote_mode_enabled", 0L, castSession, "local_phone", "cast_playing_on_tv", (String) null, 34);
            }
        } else if (castSession != null && mainActivity.pendingCastItem == null) {
            MainActivity.logCastHandoffDefault(mainActivity, "receiver_status_error", 0L, castSession, "cast_receiver_loading", "cast_failed_recoverable", "state=idle", 2);
        }
        mainActivity.publishStateOnUi();
    }
}
