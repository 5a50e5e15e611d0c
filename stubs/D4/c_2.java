// Stand-in name for Flutter's ViewUtils.ViewVisitor (io.flutter.util): tests one view while a
// view hierarchy is walked.
package D4;

import android.view.View;

public interface c_2 {
    boolean a(View view);
}
