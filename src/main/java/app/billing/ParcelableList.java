package app.billing;

import io.flutter.embedding.engine.loader.FlutterLoader;

/**
 * The field is final, so the held reference never changes after construction.
 */
public final class ParcelableList {
    public final FlutterLoader result;

    public ParcelableList(FlutterLoader result) {
        this.result = result;
    }
}
