// Stand-in for Flutter's io.flutter.embedding.engine.loader.FlutterApplicationInfo: the folder of
// the app's Flutter assets.
package io.flutter.embedding.engine.loader;

public final class FlutterApplicationInfo {
    public final String flutterAssetsDir;

    public FlutterApplicationInfo(String flutterAssetsDir) {
        this.flutterAssetsDir = flutterAssetsDir;
    }
}
