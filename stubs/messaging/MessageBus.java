// Stand-in name for Flutter's BinaryMessenger (io.flutter.plugin.common.BinaryMessenger).
package messaging;

public interface MessageBus extends io.flutter.plugin.common.BinaryMessenger {
}
