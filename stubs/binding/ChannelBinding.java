// Stand-in name for Flutter's MethodCall (io.flutter.plugin.common.MethodCall). The messenger
// delivers every call as this class, so it is each name the code gives a method call.
package binding;

public class ChannelBinding extends app.binding.ChannelBinding {
    public ChannelBinding(String method, Object arguments) {
        super(method, arguments);
    }
}
