// Stand-in name for Flutter's MethodCall (io.flutter.plugin.common.MethodCall).
package app.binding;

public class ChannelBinding extends channel.ChannelBinding {
    public ChannelBinding(String method, Object arguments) {
        super(method, arguments);
    }
}
