/*
 * Kotlin Function0 shared by two owners. Built with the player activity it handles playback speed,
 * and built with the playback service it sets looping. On the activity side, a true flag opens the
 * speed option panel. A false flag steps to the next preset speed on non-TV devices and asks the
 * service to apply it on its main thread. On the service side, the flag becomes the player's
 * repeat mode.
 */
package app.playback2;

import androidx.media3.exoplayer.ExoPlayer;
import android.content.ContextWrapper;
import android.widget.TextView;

import com.elmelix.app.NativeVodPlayerActivity;
import com.elmelix.app.VodPlaybackService;

import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class SpeedOrLoopingTask implements Function0 {
    /**
     * Set only by the constructors, 0 for the activity and 1 for the service. It decides how owner
     * is cast in invoke, so index and owner type must stay paired.
     */
    public final int index;
    public final boolean flag;
    public final ContextWrapper owner;

    public SpeedOrLoopingTask(NativeVodPlayerActivity nativeVodPlayerActivity, boolean flag) {
        this.index = 0;
        this.flag = flag;
        this.owner = nativeVodPlayerActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                NativeVodPlayerActivity nativeVodPlayerActivity = (NativeVodPlayerActivity) this.owner;
                boolean flag = this.flag;
                if (flag) {
                    nativeVodPlayerActivity.activePanelKind = "speed";
                    TextView textView = nativeVodPlayerActivity.optionPanelTitle;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("optionPanelTitle");
                        throw null;
                    }
                    textView.setText("Speed");
                    nativeVodPlayerActivity.updateOptionPanelVisibility();
                    nativeVodPlayerActivity.renderSpeedOptions();
                    nativeVodPlayerActivity.requestOptionFocus(nativeVodPlayerActivity.getCurrentFocus());
                } else {
                    // The one-tap speed step is skipped on TV and once an exit has been requested.
                    if (!nativeVodPlayerActivity.isTvMode() && !nativeVodPlayerActivity.exitRequested) {
                        float[] speeds = NativeVodPlayerActivity.playbackSpeeds;
                        Intrinsics.checkNotNullParameter(speeds, "<this>");
                        // Find the index of the speed closest to the current one
                        IntIterator it = new IntRange(0, speeds.length - 1).iterator();
                        // Keeps the preset index whose speed is nearest playbackSpeed, and the
                        // strict comparison keeps the earlier index on a tie. With presets {0.5,
                        // 1.0, 1.5} and a current speed of 1.1, the distances 0.6, 0.1 and 0.4
                        // select index 1.
                        Object closestIndex = null;
                        if (it.hasNext()) {
                            closestIndex = it.next();
                            if (it.hasNext()) {
                                float bestDistance = Math.abs(speeds[((Number) closestIndex).intValue()] - nativeVodPlayerActivity.playbackSpeed);
                                do {
                                    Object index = it.next();
                                    float distance = Math.abs(NativeVodPlayerActivity.playbackSpeeds[((Number) index).intValue()] - nativeVodPlayerActivity.playbackSpeed);
                                    if (Float.compare(bestDistance, distance) > 0) {
                                        closestIndex = index;
                                        bestDistance = distance;
                                    }
                                } while (it.hasNext());
                            }
                        }
                        Integer closest = (Integer) closestIndex;
                        // An empty preset array yields no index, and 2 is used instead.
                        int currentIndex = closest != null ? closest.intValue() : 2;
                        float[] speedSteps = NativeVodPlayerActivity.playbackSpeeds;
                        Intrinsics.checkNotNullParameter(speedSteps, "<this>");
                        // The next preset is one step up, wrapping from the last index back to 0.
                        // In the {0.5, 1.0, 1.5} example, index 1 moves to 1.5 and index 2 wraps
                        // to 0.5.
                        float nextSpeed = speedSteps[currentIndex < speedSteps.length - 1 ? currentIndex + 1 : 0];
                        // With no service instance the step is dropped. Otherwise
                        // SpeedAcceptedCallback receives the activity and the chosen speed, and
                        // SpeedSelectionTask runs through the service's runOnMainThread.
                        VodPlaybackService vodPlaybackService = VodPlaybackService.instance;
                        if (vodPlaybackService != null) {
                            SpeedAcceptedCallback speedAcceptedCallback = new SpeedAcceptedCallback(nativeVodPlayerActivity, nextSpeed);
                            vodPlaybackService.runOnMainThread(new SpeedSelectionTask(vodPlaybackService, nextSpeed, speedAcceptedCallback));
                        }
                    }
                }
                break;
            default:
                VodPlaybackService vodPlaybackService2 = (VodPlaybackService) this.owner;
                // In media3's Player repeat modes, 1 repeats the current item and 0 turns
                // repeating off. With no player, nothing is changed.
                int repeatMode = this.flag ? 1 : 0;
                ExoPlayer exoPlayer = vodPlaybackService2.player;
                if (exoPlayer != null) {
                    exoPlayer.setRepeatMode(repeatMode);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Pairs the service owner with index 1, so invoke takes the looping branch.
     */
    public SpeedOrLoopingTask(VodPlaybackService vodPlaybackService, boolean flag) {
        this.index = 1;
        this.owner = vodPlaybackService;
        this.flag = flag;
    }
}
