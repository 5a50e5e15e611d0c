package app.playback2;

import com.elmelix.app.NativeVodPlayerActivity;

import java.util.Set;

public final class PlaybackReadyCallback implements Q4.l_2 {
    public final NativeVodPlayerActivity activity;
    public final float volume;

    public PlaybackReadyCallback(NativeVodPlayerActivity activity, float volume) {
        this.activity = activity;
        this.volume = volume;
    }

    @Override
    public final Object a(Object accepted) {
        boolean booleanValue = (Boolean) accepted;
        Set languageCodes = NativeVodPlayerActivity.languageCodes;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Applies only when accepted and the activity is neither finishing nor exiting; the value
        // named volume becomes the playback speed before the chip refresh reads it.
        if (booleanValue) {
            NativeVodPlayerActivity activity = this.activity;
            if (!activity.isFinishing() && !activity.exitRequested) {
                float wantedVolume = volume;
                activity.playbackSpeed = wantedVolume;
                activity.updateSpeedChip();
                activity.applySpeedChange(false);
            }
        }
        return unit;
    }
}
