// Stand-in for Flutter's io.flutter.embedding.android.FlutterView: the view the Flutter UI is drawn
// into. Nothing is drawn here; it is the activity's content and anchors native views.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {
    public FlutterView(Context context) {
        super(context);
    }
}
