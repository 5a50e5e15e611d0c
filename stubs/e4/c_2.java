// Stand-in name for Flutter's FlutterView; t is the id the activity gives it.
package e4;

import android.content.Context;

public class c_2 extends io.flutter.embedding.android.FlutterView {
    public static final int t = io.flutter.embedding.android.FlutterActivity.FLUTTER_VIEW_ID;

    public c_2(Context context) {
        super(context);
    }
}
