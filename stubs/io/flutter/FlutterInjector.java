// Stand-in for Flutter's io.flutter.FlutterInjector: the process-wide FlutterLoader. The code also
// reaches it as y() and q.
package io.flutter;

import loader.AssetLoader;

public final class FlutterInjector {
    private static final FlutterInjector INSTANCE = new FlutterInjector();

    public final AssetLoader q = new AssetLoader();

    public static FlutterInjector instance() {
        return INSTANCE;
    }

    public static FlutterInjector y() {
        return instance();
    }
}
