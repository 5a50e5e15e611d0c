// Stand-in name for Flutter's MethodChannel (io.flutter.plugin.common.MethodChannel).
package W3;

public class z_2 extends io.flutter.plugin.common.MethodChannel {
    public z_2(io.flutter.plugin.common.BinaryMessenger messenger, String name) {
        super(messenger, name);
    }
}
