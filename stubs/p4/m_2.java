// Stand-in name for Flutter's MethodChannel.MethodCallHandler, spelled u here.
package p4;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public interface m_2 extends MethodChannel.MethodCallHandler {
    void u(i.j_2 call, d2.w_2 result);

    @Override
    default void onMethodCall(MethodCall call, MethodChannel.Result result) {
        u((i.j_2) call, (d2.w_2) result);
    }
}
