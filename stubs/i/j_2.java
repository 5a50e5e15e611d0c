// Stand-in name for Flutter's MethodCall (io.flutter.plugin.common.MethodCall); q is the method,
// r the arguments, y(key) one argument.
package i;

public class j_2 extends io.flutter.plugin.common.MethodCall {
    public final String q;
    public final Object r;

    public j_2(String method, Object arguments) {
        super(method, arguments);
        this.q = method;
        this.r = arguments;
    }

    public <T> T y(String key) {
        return argument(key);
    }
}
