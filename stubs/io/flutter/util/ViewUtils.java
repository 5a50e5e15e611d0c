// Stand-in for Flutter's io.flutter.util.ViewUtils: only its ViewVisitor, which tests one view
// while a view hierarchy is walked.
package io.flutter.util;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public interface ViewVisitor {
        boolean run(View view);
    }
}
