// Stand-in for Flutter's PlatformViewRegistry (io.flutter.plugin.platform): q maps a view type to
// its PlatformViewFactory. createView does what the engine does when Dart creates a view.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;

public class n_2 {
    public final HashMap q = new HashMap();

    public f_2 createView(String viewTypeId, Context context, int viewId, Object args) {
        PlatformViewFactory factory = (PlatformViewFactory) q.get(viewTypeId);
        if (factory == null) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewTypeId);
        }
        return factory.create(context, viewId, args);
    }
}
