package app.billing;

import android.content.Context;

import io.flutter.view.TextureRegistry;
import messaging.Messenger;

/**
 * video_player's FlutterState: what the plugin keeps from the engine binding while attached.
 */
public final class PluginBindings {
    public final Context applicationContext;
    public final Messenger binaryMessenger;
    public final AssetKeyLookup assetLookup;
    public final AssetKeyLookup packageAssetLookup;
    public final TextureRegistry textureRegistry;

    public PluginBindings(Context applicationContext, Messenger binaryMessenger,
            AssetKeyLookup assetLookup, AssetKeyLookup packageAssetLookup,
            TextureRegistry textureRegistry) {
        this.applicationContext = applicationContext;
        this.binaryMessenger = binaryMessenger;
        this.assetLookup = assetLookup;
        this.packageAssetLookup = packageAssetLookup;
        this.textureRegistry = textureRegistry;
    }
}
