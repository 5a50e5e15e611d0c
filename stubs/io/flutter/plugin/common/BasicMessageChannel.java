// Stand-in for Flutter's io.flutter.plugin.common.BasicMessageChannel: a named channel on which Dart
// sends messages and gets one reply to each. The messenger hands both over as the codec decodes
// them (pigeon's calls: the argument list, answered by a reply list).
package io.flutter.plugin.common;

public class BasicMessageChannel<T> {
    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMessageHandler(MessageHandler<T> handler) {
        messenger.setMessageHandler(name, handler);
    }
}
