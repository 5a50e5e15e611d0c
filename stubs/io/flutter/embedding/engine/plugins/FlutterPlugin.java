// Stand-in for Flutter's io.flutter.embedding.engine.plugins.FlutterPlugin: a plugin the engine
// attaches, with what it gets from that engine (FlutterPluginBinding; the code reads its fields,
// which carry the names of Flutter's private fields behind its getters).
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;
import io.flutter.view.TextureRegistry;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    class FlutterPluginBinding {
        public final Context applicationContext;
        public final BinaryMessenger binaryMessenger;
        public final TextureRegistry textureRegistry;
        public final PlatformViewRegistry platformViewRegistry;

        public FlutterPluginBinding(Context applicationContext, BinaryMessenger binaryMessenger,
                TextureRegistry textureRegistry, PlatformViewRegistry platformViewRegistry) {
            this.applicationContext = applicationContext;
            this.binaryMessenger = binaryMessenger;
            this.textureRegistry = textureRegistry;
            this.platformViewRegistry = platformViewRegistry;
        }
    }
}
