// Stand-in name for Flutter's FlutterActivity (io.flutter.embedding.android.FlutterActivity).
package e4;

public class HostActivity extends io.flutter.embedding.android.FlutterActivity {
}
