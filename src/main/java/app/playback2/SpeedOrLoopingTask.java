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

/**
 * Two tasks in one class. Index 0 acts on the activity (speed panel or speed step). Index 1 acts
 * on the service and passes flag to the player as 1 or 0.
 */
public final class SpeedOrLoopingTask implements Function0 {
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
                // A true flag opens the speed panel. A false flag steps straight to the next
                // speed.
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
                    if (!nativeVodPlayerActivity.isTvMode() && !nativeVodPlayerActivity.exitRequested) {
                        float[] fArr = NativeVodPlayerActivity.playbackSpeeds;
                        Intrinsics.checkNotNullParameter(fArr, "<this>");
                        // Find the index of the speed closest to the current one
                        IntIterator it = new IntRange(0, fArr.length - 1).iterator();
                        // Ties keep the lower index, because only a strictly smaller difference
                        // replaces the current best.
                        Object closestIndex = null;
                        if (it.hasNext()) {
                            closestIndex = it.next();
                            if (it.hasNext()) {
                                float fAbs = Math.abs(fArr[((Number) closestIndex).intValue()] - nativeVodPlayerActivity.playbackSpeed);
                                do {
                                    Object next2 = it.next();
                                    float fAbs2 = Math.abs(NativeVodPlayerActivity.playbackSpeeds[((Number) next2).intValue()] - nativeVodPlayerActivity.playbackSpeed);
                                    if (Float.compare(fAbs, fAbs2) > 0) {
                                        closestIndex = next2;
                                        fAbs = fAbs2;
                                    }
                                } while (it.hasNext());
                            }
                        }
                        Integer num = (Integer) closestIndex;
                        // 2 is used only when the speed list is empty.
                        int iIntValue = num != null ? num.intValue() : 2;
                        float[] fArr2 = NativeVodPlayerActivity.playbackSpeeds;
                        Intrinsics.checkNotNullParameter(fArr2, "<this>");
                        // Steps to the next listed speed and wraps from the last to the first. For
                        // example, with 5 speeds, index 1 gives 2 and index 4 gives 0.
                        float f = fArr2[iIntValue < fArr2.length - 1 ? iIntValue + 1 : 0];
                        VodPlaybackService vodPlaybackService = VodPlaybackService.instance;
                        // Without a running service instance, the step is dropped.
                        if (vodPlaybackService != null) {
                            SpeedAcceptedCallback speedAcceptedCallback = new SpeedAcceptedCallback(nativeVodPlayerActivity, f);
                            vodPlaybackService.runOnMainThread(new SpeedSelectionTask(vodPlaybackService, f, speedAcceptedCallback));
                        }
                    }
                }
                break;
            default:
                VodPlaybackService vodPlaybackService2 = (VodPlaybackService) this.owner;
                // true maps to 1 and false to 0. Nothing happens without a player.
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

    public SpeedOrLoopingTask(VodPlaybackService vodPlaybackService, boolean flag) {
        this.index = 1;
        this.owner = vodPlaybackService;
        this.flag = flag;
    }
}
