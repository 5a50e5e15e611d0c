// Stand-in name for Flutter's MethodChannel (io.flutter.plugin.common.MethodChannel).
package calls;

public class CallChannel extends io.flutter.plugin.common.MethodChannel {
    public CallChannel(io.flutter.plugin.common.BinaryMessenger messenger, String name) {
        super(messenger, name);
    }
}
