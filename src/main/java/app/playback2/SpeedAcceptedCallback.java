package app.playback2;

import com.elmelix.app.NativeVodPlayerActivity;

public final class SpeedAcceptedCallback implements Q4.l_2 {
    public final NativeVodPlayerActivity activity;
    public final float speed;

    public SpeedAcceptedCallback(NativeVodPlayerActivity activity, float speed) {
        this.activity = activity;
        this.speed = speed;
    }

    @Override
    public final Object a(Object accepted) {
        boolean booleanValue = (Boolean) accepted;
        // Applies only when accepted and the activity is neither finishing nor exiting; the speed
        // is stored before the chip refresh reads it.
        if (booleanValue) {
            NativeVodPlayerActivity activity = this.activity;
            if (!activity.isFinishing() && !activity.exitRequested) {
                float wantedSpeed = speed;
                activity.playbackSpeed = wantedSpeed;
                activity.updateSpeedChip();
                activity.applySpeedChange(false);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
