// Stand-in name for Flutter's MethodChannel.Result.
package app.bridge;

public interface CallReply extends app.playback2.PluginResult {
}
