// Stand-in name for Flutter's MethodChannel (io.flutter.plugin.common.MethodChannel).
package app.channel;

public class MessageChannel extends W3.z_2 {
    public MessageChannel(io.flutter.plugin.common.BinaryMessenger messenger, String name) {
        super(messenger, name);
    }
}
