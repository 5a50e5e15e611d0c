// Stand-in for Flutter's io.flutter.plugin.platform.PlatformViewRegistry: viewFactories maps a view
// type to its PlatformViewFactory. createView does what the engine does when Dart creates a view.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;

public class PlatformViewRegistry {
    public final HashMap viewFactories = new HashMap();

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (viewFactories.containsKey(viewTypeId)) {
            return false;
        }
        viewFactories.put(viewTypeId, factory);
        return true;
    }

    public PlatformView createView(String viewTypeId, Context context, int viewId, Object args) {
        PlatformViewFactory factory = (PlatformViewFactory) viewFactories.get(viewTypeId);
        if (factory == null) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + viewTypeId);
        }
        return factory.create(context, viewId, args);
    }
}
