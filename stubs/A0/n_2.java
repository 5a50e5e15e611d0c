// Stand-in name for Flutter's BinaryMessenger (io.flutter.plugin.common.BinaryMessenger).
package A0;

public interface n_2 extends io.flutter.plugin.common.BinaryMessenger {
}
