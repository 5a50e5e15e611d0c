package app.bridge;

import io.flutter.plugin.common.EventChannel;

/**
 * Merged callback picked by kind; target holds what that kind works on. Kind 1 is the pigeon
 * event channel's stream handler, which hands Dart's listen and cancel to the handler in target.
 */
public final class TypedDelegate implements EventChannel.StreamHandler {
    public final int kind;
    public final Object target;

    public TypedDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        ((EventChannel.StreamHandler) target).onListen(arguments, events);
    }

    @Override
    public void onCancel(Object arguments) {
        ((EventChannel.StreamHandler) target).onCancel(arguments);
    }

    /**
     * Kind 2: answers Dart's waitForFirstFrame (target is its Result) with the frame's size.
     */
    public void reportFramePresented(int width, long elapsedMs, int height) {
        java.util.Map<String, Object> frame = new java.util.LinkedHashMap<>();
        frame.put("width", width);
        frame.put("height", height);
        frame.put("elapsedMs", elapsedMs);
        ((io.flutter.plugin.common.MethodChannel.Result) target).success(frame);
    }

    /**
     * Kind 2: the wait ended without a frame (error, timeout or cancel).
     */
    public void reportPlaybackFailure(Throwable error, long elapsedMs) {
        ((io.flutter.plugin.common.MethodChannel.Result) target).error("first_frame_failed",
                String.valueOf(error.getMessage()), elapsedMs);
    }
}
