/*
 * A Runnable whose behavior depends on kind. Kind 0 prepares and starts a handoff's target player.
 * Kind 1 asks the Flutter side over a MethodChannel to stop receiver playback with reason
 * take_back_to_phone. Any other kind asks it to resolve a media identity from an argument map. The
 * untyped fields receiver through fifth hold different types for each kind and are cast in run,
 * and each channel call hands the activity, the ids and the generation to a reply callback.
 */
package app.iptv.player;

import androidx.media3.exoplayer.ExoPlayer;
import kotlin.collections.MapsKt;

import io.flutter.plugin.common.MethodChannel;

import android.util.Log;

import com.elmelix.app.MainActivity;

import kotlin.Pair;

import app.playback2.PlaybackReleaseCallback;
import app.playback2.ReceiverReleaseCallback;

import java.util.HashMap;

public final class PlayerTask implements Runnable {
    public final int kind;
    /**
     * Kind 0 expects LivePlayerView, LivePlaybackState, LivePlaybackSession, ExoPlayer and
     * VideoLayer. Kind 1 expects the channel, activity, media id, receiver session id and device
     * id. Other kinds expect the channel, a HashMap, the activity and two strings. If these do not
     * match, the casts in run throw ClassCastException.
     */
    public final Object receiver, second, third, fourth, fifth;
    public final long generation;

    /**
     * This constructor always produces kind 1.
     */
    public PlayerTask(MethodChannel channel, MainActivity activity, String mediaId, long generation,
               String receiverSessionId, String deviceId) {
        kind = 1;
        receiver = channel;
        second = activity;
        third = mediaId;
        this.generation = generation;
        fourth = receiverSessionId;
        fifth = deviceId;
    }

    public PlayerTask(Object receiver, Object second, Object third, Object fourth,
               long generation, Object fifth, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.generation = generation;
        this.fifth = fifth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                var view = (LivePlayerView) receiver;
                var state = (LivePlaybackState) second;
                var target = (LivePlaybackSession) third;
                var targetPlayer = (ExoPlayer) fourth;
                long generation = this.generation;
                var targetLayer = (VideoLayer) fifth;
                // The state must still be current when the posted task runs; otherwise the task
                // quits.
                if (!view.isCurrent(state)) return;
                try {
                    // If the session's target has changed since the task was posted, the handoff
                    // fails through the catch block rather than starting the wrong player. prepare
                    // is called before play.
                    if (target.handoffTarget != targetPlayer) {
                        throw new IllegalStateException(
                                "Live handoff target is no longer current");
                    }
                    targetPlayer.prepare();
                    targetPlayer.play();
                    // The layer label is taken at run time: "top" if targetLayer is currently
                    // view.topLayer, otherwise "bottom".
                    Log.d("IptvLivePlayerView",
                            "[LIVE_HANDOFF] prepare generation="
                                    + generation + " targetLayer="
                                    + (targetLayer == view.topLayer ? "top"
                                    : "bottom"));
                } catch (Throwable throwable) {
                    view.failHandoff(state, throwable);
                }
            }
            case 1 -> {
                ((MethodChannel) receiver).invokeMethod("stopCastConnectReceiverPlayback",
                        MapsKt.hashMapOf(new Pair("reason", "take_back_to_phone")), new ReceiverReleaseCallback(
                                (MainActivity) second, (String) third, generation,
                                (String) fourth, (String) fifth));
            }
            default -> {
                ((MethodChannel) receiver).invokeMethod("resolveCastConnectMediaIdentity",
                        (HashMap<String, Object>) second, new PlaybackReleaseCallback(
                                (MainActivity) third, (String) fourth, generation,
                                (String) fifth));
            }
        }
    }
}
