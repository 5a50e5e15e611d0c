// Stand-in name for Flutter's FlutterPlugin.FlutterPluginBinding: what a plugin gets from the
// engine it is attached to.
package plugins;

import android.content.Context;

public class EngineBinding {
    public final Context applicationContext;
    public final messaging.Messenger binaryMessenger;
    public final io.flutter.embedding.engine.renderer.j_2 textureRegistry;
    public final io.flutter.plugin.platform.n_2 platformViewRegistry;

    public EngineBinding(Context applicationContext, messaging.Messenger binaryMessenger,
            io.flutter.embedding.engine.renderer.j_2 textureRegistry,
            io.flutter.plugin.platform.n_2 platformViewRegistry) {
        this.applicationContext = applicationContext;
        this.binaryMessenger = binaryMessenger;
        this.textureRegistry = textureRegistry;
        this.platformViewRegistry = platformViewRegistry;
    }
}
