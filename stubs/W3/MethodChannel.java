// Stand-in name for Flutter's MethodChannel (io.flutter.plugin.common.MethodChannel); the channels
// MainActivity creates, usable under each name the code gives a channel.
package W3;

public class MethodChannel extends app.channel.MessageChannel {
    public MethodChannel(io.flutter.plugin.common.BinaryMessenger messenger, String name) {
        super(messenger, name);
    }
}
