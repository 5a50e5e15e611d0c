/*
 * Immutable holder for the engine handles the plugin uses while attached: the application context,
 * the messenger for channels, two asset-key lookups and the texture registry. Each field is set
 * once in the constructor and is final.
 */
package app.billing;

import android.content.Context;

import io.flutter.view.TextureRegistry;
import io.flutter.plugin.common.BinaryMessenger;

/**
 * video_player's FlutterState: what the plugin keeps from the engine binding while attached.
 */
public final class PluginBindings {
    public final Context applicationContext;
    public final BinaryMessenger binaryMessenger;
    public final AssetKeyLookup assetLookup;
    public final AssetKeyLookup packageAssetLookup;
    public final TextureRegistry textureRegistry;

    public PluginBindings(Context applicationContext, BinaryMessenger binaryMessenger,
            AssetKeyLookup assetLookup, AssetKeyLookup packageAssetLookup,
            TextureRegistry textureRegistry) {
        this.applicationContext = applicationContext;
        this.binaryMessenger = binaryMessenger;
        this.assetLookup = assetLookup;
        this.packageAssetLookup = packageAssetLookup;
        this.textureRegistry = textureRegistry;
    }
}
