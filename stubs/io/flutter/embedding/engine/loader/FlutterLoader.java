// Stand-in for Flutter's io.flutter.embedding.engine.loader.FlutterLoader: where the app's Flutter
// assets live (flutterApplicationInfo.flutterAssetsDir).
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
    public final FlutterApplicationInfo flutterApplicationInfo = new FlutterApplicationInfo("flutter_assets");
}
