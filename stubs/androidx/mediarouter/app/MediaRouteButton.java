// Stand-in for androidx.mediarouter's MediaRouteButton: a plain view whose click opens the route
// chooser; the stand-in draws no dialog and counts the times it was opened.
package androidx.mediarouter.app;

import android.content.Context;
import android.view.View;

public class MediaRouteButton extends View {
    private int chooserOpened;

    public MediaRouteButton(Context context) {
        super(context);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        chooserOpened++;
        return true;
    }

    public int getChooserOpenedCount() {
        return chooserOpened;
    }
}
