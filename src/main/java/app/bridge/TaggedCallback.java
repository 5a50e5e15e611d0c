package app.bridge;

import events.EventQueue;

import io.flutter.plugin.common.EventChannel;

/**
 * Kind 2 is video_player's event stream handler: while Dart listens, the queue hands its events to
 * Dart's sink; a cancel takes the sink away and events wait in the queue again.
 */
public final class TaggedCallback implements EventChannel.StreamHandler {
    public final int kind;
    public final Object target;

    public TaggedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        ((EventQueue) target).setDelegate(events);
    }

    @Override
    public void onCancel(Object arguments) {
        ((EventQueue) target).setDelegate(null);
    }
}
