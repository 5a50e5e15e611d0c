/*
 * Sends one of two Cast Connect receiver requests to the Dart side over a Flutter MethodChannel,
 * chosen by the mode that the constructor sets. Mode 0 asks to stop receiver playback, and mode 1
 * asks for a receiver playback snapshot. In both modes the reply goes to a callback built from the
 * request id, the activity and the reason. The stop path also schedules a DelayedStatusRunnable on
 * the activity's decor view 5000 ms later, with the same request id and reason.
 */
package app.playback2;

import com.elmelix.app.MainActivity;

import io.flutter.plugin.common.MethodChannel;
import java.util.Map;

import kotlin.collections.MapsKt;
import player.DelayedStatusRunnable;

// Stops receiver playback or requests a receiver playback snapshot.
public final class CastReceiverPlaybackTask implements Runnable {
    public final MethodChannel channel;
    public final String reason;
    public final MainActivity activity;
    public final long requestId;
    /**
     * Picks the branch in run: the stop constructor sets 0 and the snapshot constructor sets 1.
     * Any value other than 0 takes the snapshot branch.
     */
    public final int mode;

    /**
     * Stops receiver playback for a Cast Connect session.
     */
    public CastReceiverPlaybackTask(MethodChannel mainChannel, String reason, MainActivity activity, long requestId) {
        this.mode = 0;
        this.channel = mainChannel;
        this.reason = reason;
        this.activity = activity;
        this.requestId = requestId;
    }

    /**
     * Requests a receiver playback snapshot for a Cast Connect session.
     */
    public CastReceiverPlaybackTask(MethodChannel sessionChannel, MainActivity activity, String reason, long requestId) {
        this.mode = 1;
        this.channel = sessionChannel;
        this.activity = activity;
        this.reason = reason;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        MainActivity activity;
        switch (mode) {
            case 0: {
                String reason = this.reason;
                Map args = MapsKt.hashMapOf(
                    new kotlin.Pair("reason", reason));
                MethodChannel channel = this.channel;
                activity = this.activity;
                channel.invokeMethod(
                    "stopCastConnectReceiverPlayback",
                    args,
                    new PlaybackReleaseCallback(
                        this.requestId,
                        activity,
                        reason
                    )
                );
                // This is posted right after invokeMethod is issued, not from its reply. So it
                // runs 5000 ms later whether or not PlaybackReleaseCallback has been called yet.
                // View.postDelayed runs it on the UI thread.
                activity.getWindow()
                    .getDecorView()
                    .postDelayed(
                        new DelayedStatusRunnable(
                            activity,
                            this.requestId,
                            reason,
                            2
                        ),
                        5000L
                    );
                return;
            }
            default: {
                long requestId = this.requestId;
                // The snapshot request carries null arguments. The reason and request id only
                // reach ReceiverStateCallback, not the Dart side.
                channel.invokeMethod(
                    "castConnectReceiverPlaybackSnapshot",
                    null,
                    new ReceiverStateCallback(
                        requestId,
                        this.activity,
                        this.reason
                    )
                );
                return;
            }
        }
    }
}
