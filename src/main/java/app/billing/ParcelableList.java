package app.billing;

import loader.AssetLoader;

/**
 * The field is final, so the held reference never changes after construction.
 */
public final class ParcelableList {
    public final AssetLoader result;

    public ParcelableList(AssetLoader result) {
        this.result = result;
    }
}
