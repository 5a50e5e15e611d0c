// Stand-in name for Flutter's MethodChannel.Result.
package d2;

public interface w_2 extends app.playback2.PluginResult {
}
