// Stand-in name for Flutter's BinaryMessenger (io.flutter.plugin.common.BinaryMessenger).
package messaging;

public interface Messenger extends MessageBus {
}
