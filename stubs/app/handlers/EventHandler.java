// Stand-in name for Flutter's MethodChannel.Result.
package app.handlers;

public interface EventHandler extends app.playback2.PluginResult {
}
