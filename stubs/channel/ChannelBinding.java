// Stand-in name for Flutter's MethodCall (io.flutter.plugin.common.MethodCall).
package channel;

public class ChannelBinding extends i.j_2 {
    public ChannelBinding(String method, Object arguments) {
        super(method, arguments);
    }
}
