// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger: the engine's link to Dart. Calls,
// events and messages are handed over as plain objects (no byte codec); DartExecutor is the one
// messenger.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sets (null: removes) the handler that answers Dart's calls on the channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sets (null: removes) the handler that Dart's listen/cancel on the channel reach. */
    void setStreamHandler(String channel, EventChannel.StreamHandler handler);

    /** Sets (null: removes) the handler that answers Dart's messages on the channel. */
    void setMessageHandler(String channel, BasicMessageChannel.MessageHandler<?> handler);

    /** Sends a call to Dart; Dart's answer, if any, goes to callback. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
