// Stand-in name for Flutter's MethodChannel.Result.
package p4;

public interface n_2 extends io.flutter.plugin.common.MethodChannel.Result {
}
