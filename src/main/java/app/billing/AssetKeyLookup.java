/*
 * Wraps a single FlutterLoader, set once at construction and exposed as a final field.
 */
package app.billing;

import io.flutter.embedding.engine.loader.FlutterLoader;

public final class AssetKeyLookup {
    public final FlutterLoader loader;

    public AssetKeyLookup(FlutterLoader loader) {
        this.loader = loader;
    }
}
