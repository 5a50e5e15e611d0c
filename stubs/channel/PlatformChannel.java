// Stand-in name for Flutter's MethodChannel (io.flutter.plugin.common.MethodChannel).
package channel;

public class PlatformChannel extends io.flutter.plugin.common.MethodChannel {
    public PlatformChannel(io.flutter.plugin.common.BinaryMessenger messenger, String name) {
        super(messenger, name);
    }
}
