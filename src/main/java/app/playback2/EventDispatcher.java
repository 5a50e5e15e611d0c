/*
 * Receives an event, casts it to a Map and hands it to the UI thread inside an EventPostTask with
 * the same kind. It returns Unit right after posting, before the event is sent. Kind 0 ends up as
 * "sessionEvent" on the secondary channel and any other kind as "playbackEvent" on the main
 * channel.
 */
package app.playback2;

import com.elmelix.app.MainActivity;

import java.util.Map;

public final class EventDispatcher implements Q4.l_2 {
    public final int kind;
    public final MainActivity activity;

    public EventDispatcher(MainActivity mainActivity, int eventKind) {
        kind = eventKind;
        this.activity = mainActivity;
    }

    @Override
    public final Object a(Object event) {
        switch (kind) {
            case 0: {
                MainActivity activity = this.activity;
                // An event that is not a Map throws ClassCastException here, before anything is
                // posted.
                Map map = (Map) event;
                R4.h_2.e(map, "event");
                activity.runOnUiThread(new EventPostTask(activity, map, 0));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                MainActivity activity = this.activity;
                Map map = (Map) event;
                R4.h_2.e(map, "event");
                activity.runOnUiThread(new EventPostTask(activity, map, 1));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
