// Stand-in name for Flutter's MethodChannel.MethodCallHandler, spelled onCall here. A checked
// exception from onCall reaches the messenger as a failure, as any handler exception does.
package handlers;

import app.playback2.PluginResult;
import channel.ChannelBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.security.NoSuchAlgorithmException;

public interface CallHandler extends MethodChannel.MethodCallHandler {
    void onCall(ChannelBinding call, PluginResult result) throws NoSuchAlgorithmException;

    @Override
    default void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            onCall((ChannelBinding) call, (PluginResult) result);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
