// Stand-in for Flutter's io.flutter.embedding.engine.dart.DartExecutor, the engine's messenger.
// No Dart runs here, so this class also plays Dart's side: invokeFromDart delivers a call on a
// named channel and returns the reply, sendFromDart does the same for a message, listenFromDart /
// cancelFromDart drive an event channel, and everything the program sends to Dart (invokeMethod,
// event-sink events) is recorded.
package io.flutter.embedding.engine.dart;

import android.util.Log;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DartExecutor implements BinaryMessenger {
    /** A call the program sent to Dart; Dart may answer it through callback. */
    public record Sent(String channel, String method, Object arguments, MethodChannel.Result callback) {
    }

    /** An error event sent through an event sink. */
    public record EventError(String code, String message, Object details) {
    }

    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();
    private final Map<String, BasicMessageChannel.MessageHandler<Object>> messageHandlers = new HashMap<>();
    private final List<Sent> sent = new ArrayList<>();

    @Override
    public synchronized void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            methodHandlers.remove(channel);
        } else {
            methodHandlers.put(channel, handler);
        }
    }

    @Override
    public synchronized void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) {
            streamHandlers.remove(channel);
        } else {
            streamHandlers.put(channel, handler);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized void setMessageHandler(String channel, BasicMessageChannel.MessageHandler<?> handler) {
        if (handler == null) {
            messageHandlers.remove(channel);
        } else {
            messageHandlers.put(channel, (BasicMessageChannel.MessageHandler<Object>) handler);
        }
    }

    @Override
    public synchronized void send(String channel, MethodCall call, MethodChannel.Result callback) {
        // Flutter encodes the arguments as they are sent, so later changes to a map don't reach Dart.
        Object arguments = call.arguments instanceof Map ? new HashMap<>((Map<?, ?>) call.arguments) : call.arguments;
        sent.add(new Sent(channel, call.method, arguments, callback));
    }

    /** What the program has sent to Dart so far, oldest first. */
    public synchronized List<Sent> sent() {
        return new ArrayList<>(sent);
    }

    /** Whether a handler answers calls on the channel. */
    public synchronized boolean hasMethodCallHandler(String channel) {
        return methodHandlers.containsKey(channel);
    }

    /** Whether a handler answers messages on the channel. */
    public synchronized boolean hasMessageHandler(String channel) {
        return messageHandlers.containsKey(channel);
    }

    /**
     * Sends a message as Dart would; the reply is the value of a success. Without a handler the
     * engine answers null, as Flutter does.
     */
    public Reply sendFromDart(String channel, Object message) {
        BasicMessageChannel.MessageHandler<Object> handler;
        synchronized (this) {
            handler = messageHandlers.get(channel);
        }
        Reply reply = new Reply();
        if (handler == null) {
            reply.success(null);
        } else {
            handler.onMessage(message, reply::success);
        }
        return reply;
    }

    /**
     * Delivers a call as Dart would. A channel without a handler answers notImplemented (Dart's
     * MissingPluginException); a handler that throws answers error("error", message, stack).
     */
    public Reply invokeFromDart(String channel, String method, Object arguments) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = methodHandlers.get(channel);
        }
        Reply reply = new Reply();
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            Log.e("DartExecutor", "Failed to handle method call " + method + " on " + channel, e);
            if (!reply.isDone()) {
                reply.error("error", e.getMessage(), Log.getStackTraceString(e));
            }
        }
        return reply;
    }

    /** Starts listening on an event channel as Dart would; the sink records what is sent. */
    public Sink listenFromDart(String channel, Object arguments) {
        EventChannel.StreamHandler handler;
        synchronized (this) {
            handler = streamHandlers.get(channel);
        }
        if (handler == null) {
            throw new IllegalStateException("No stream handler on " + channel);
        }
        Sink sink = new Sink();
        handler.onListen(arguments, sink);
        return sink;
    }

    public void cancelFromDart(String channel, Object arguments) {
        EventChannel.StreamHandler handler;
        synchronized (this) {
            handler = streamHandlers.get(channel);
        }
        if (handler != null) {
            handler.onCancel(arguments);
        }
    }

    /** Dart's side of one call: records the single answer the program gives. */
    public static final class Reply implements MethodChannel.Result {
        private boolean done;
        private String kind;
        private Object value;
        private String code;
        private String message;
        private Object details;

        @Override
        public void success(Object result) {
            finish("success", result, null, null, null);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            finish("error", null, errorCode, errorMessage, errorDetails);
        }

        @Override
        public void notImplemented() {
            finish("notImplemented", null, null, null, null);
        }

        private synchronized void finish(String kind, Object value, String code, String message, Object details) {
            if (done) {
                throw new IllegalStateException("Reply already submitted");
            }
            done = true;
            this.kind = kind;
            this.value = value;
            this.code = code;
            this.message = message;
            this.details = details;
            notifyAll();
        }

        /** Waits up to timeoutMs for an answer given on another thread. */
        public synchronized Reply await(long timeoutMs) throws InterruptedException {
            long end = System.currentTimeMillis() + timeoutMs;
            while (!done && System.currentTimeMillis() < end) {
                wait(Math.max(1L, end - System.currentTimeMillis()));
            }
            return this;
        }

        public synchronized boolean isDone() {
            return done;
        }

        /** "success", "error", "notImplemented", or null while unanswered. */
        public synchronized String kind() {
            return kind;
        }

        public synchronized Object value() {
            return value;
        }

        public synchronized String code() {
            return code;
        }

        public synchronized String message() {
            return message;
        }

        public synchronized Object details() {
            return details;
        }
    }

    /** Dart's end of an event stream: records events (EventError for errors) and the end. */
    public static final class Sink implements EventChannel.EventSink {
        private final List<Object> events = new ArrayList<>();
        private boolean ended;

        @Override
        public synchronized void success(Object event) {
            events.add(event);
        }

        @Override
        public synchronized void error(String errorCode, String errorMessage, Object errorDetails) {
            events.add(new EventError(errorCode, errorMessage, errorDetails));
        }

        @Override
        public synchronized void endOfStream() {
            ended = true;
        }

        public synchronized List<Object> events() {
            return new ArrayList<>(events);
        }

        public synchronized boolean ended() {
            return ended;
        }
    }
}
