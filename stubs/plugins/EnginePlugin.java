// Stand-in name for Flutter's FlutterPlugin (io.flutter.embedding.engine.plugins).
package plugins;

public interface EnginePlugin {
    void onAttachedToEngine(EngineBinding binding);

    void onDetachedFromEngine(EngineBinding binding);
}
