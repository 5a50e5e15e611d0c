// Stand-in name for Flutter's FlutterView (io.flutter.embedding.android.FlutterView).
package e4;

import android.content.Context;

public class m_2 extends io.flutter.embedding.android.FlutterView {
    public m_2(Context context) {
        super(context);
    }
}
