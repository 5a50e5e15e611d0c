// Stand-in for Flutter's io.flutter.plugin.common.EventChannel: a named stream of events to Dart.
// Dart's listen and cancel reach the stream handler through the messenger.
package io.flutter.plugin.common;

public class EventChannel {
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** The codec names the encoding; the stand-in messenger hands events over as they are. */
    public EventChannel(BinaryMessenger messenger, String name, MessageCodec<?> codec) {
        this(messenger, name);
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setStreamHandler(name, handler);
    }
}
