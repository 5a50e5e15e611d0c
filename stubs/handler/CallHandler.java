// Stand-in name for Flutter's MethodChannel.MethodCallHandler, spelled onCall here.
package handler;

import app.playback2.PluginResult;
import binding.ChannelBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public interface CallHandler extends MethodChannel.MethodCallHandler {
    void onCall(ChannelBinding call, PluginResult result);

    @Override
    default void onMethodCall(MethodCall call, MethodChannel.Result result) {
        onCall((ChannelBinding) call, (PluginResult) result);
    }
}
