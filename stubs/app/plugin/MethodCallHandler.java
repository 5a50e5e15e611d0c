// Stand-in name for Flutter's MethodChannel.MethodCallHandler.
package app.plugin;

import app.binding.ChannelBinding;
import app.playback2.PluginResult;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public interface MethodCallHandler extends MethodChannel.MethodCallHandler {
    void onMethodCall(ChannelBinding call, PluginResult result);

    @Override
    default void onMethodCall(MethodCall call, MethodChannel.Result result) {
        onMethodCall((ChannelBinding) call, (PluginResult) result);
    }
}
