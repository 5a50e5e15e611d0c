/*
 * Runs on the UI thread to send one event Map to Flutter. Kind 0 goes to the activity's
 * secondaryChannel as "sessionEvent", and any other kind goes to mainChannel as "playbackEvent".
 * The channel field is read only when run executes, and no reply callback is passed.
 */
package app.playback2;

import com.elmelix.app.MainActivity;

import io.flutter.plugin.common.MethodChannel;
import java.util.Map;

public final class EventPostTask implements Runnable {
    public final MainActivity activity;
    public final Map event;
    public final int kind;

    public EventPostTask(MainActivity mainActivity, Map event, int eventKind) {
        kind = eventKind;
        this.activity = mainActivity;
        this.event = event;
    }

    @Override
    public final void run() {
        MainActivity mainActivity;
        MethodChannel methodChannel;
        switch (kind) {
            case 0:
                mainActivity = activity;
                methodChannel = mainActivity.secondaryChannel;
                // If the channel is null the event is dropped. Nothing here retries or queues it.
                if (methodChannel != null) {
                    methodChannel.invokeMethod("sessionEvent", event, null);
                    return;
                }
                return;
            default:
                mainActivity = activity;
                methodChannel = mainActivity.mainChannel;
                if (methodChannel != null) {
                    methodChannel.invokeMethod("playbackEvent", event, null);
                    return;
                }
                return;
        }
    }
}
