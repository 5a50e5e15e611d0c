package app.billing;

import loader.AssetLoader;

/**
 * The field is final, so the held reference never changes after construction.
 */
public final class AssetKeyLookup {
    public final AssetLoader loader;

    public AssetKeyLookup(AssetLoader loader) {
        this.loader = loader;
    }
}
