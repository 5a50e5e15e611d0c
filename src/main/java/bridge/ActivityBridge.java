package bridge;

import com.elmelix.app.MainActivity;

/**
 * Holds the open activity and the channel to its Dart side, so that a programme reminder firing
 * while the app is in front reaches Dart instead of the notification shade.
 */
public final class ActivityBridge {
    public static volatile ActivityBridge instance;

    public final MainActivity activity;
    public final Object channel;
    public volatile boolean isActive;

    public ActivityBridge(MainActivity activity, Object channel) {
        this.activity = activity;
        this.channel = channel;
    }
}
