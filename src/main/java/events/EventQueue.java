package events;

import app.billing.ErrorEvent;
import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;

/**
 * video_player's QueuingEventSink: events are queued in pending and handed to the Dart sink on
 * flush; while Dart is not listening they wait in the queue.
 */
public final class EventQueue {
    public final int kind;
    public final ArrayList<Object> pending = new ArrayList<>();
    public EventChannel.EventSink delegate;

    public EventQueue(int kind) {
        this.kind = kind;
    }

    public void setDelegate(EventChannel.EventSink delegate) {
        this.delegate = delegate;
        flush();
    }

    public void flush() {
        EventChannel.EventSink sink = delegate;
        if (sink == null) {
            return;
        }
        for (Object event : pending) {
            if (event instanceof ErrorEvent error) {
                sink.error(error.code, error.message, error.details);
            } else {
                sink.success(event);
            }
        }
        pending.clear();
    }
}
