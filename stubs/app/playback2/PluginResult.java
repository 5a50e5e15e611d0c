// Stand-in name for Flutter's MethodChannel.Result (io.flutter.plugin.common.MethodChannel).
// A channel reply is each Result name at once. Code that hands a reply on takes PluginResult:
// it goes where PluginResult, p4.n_2 or MethodChannel.Result is asked.
package app.playback2;

public interface PluginResult extends p4.n_2 {
}
