// Stand-in for Firebase's heartbeat-storage supplier: a HeartBeatStore for the app's persistence key.
package core;

import android.content.Context;

import java.util.function.Supplier;

public final class StoreSupplier implements Supplier<Object> {
    private final Context context;
    private final String persistenceKey;

    public StoreSupplier(Context context, String persistenceKey) {
        this.context = context;
        this.persistenceKey = persistenceKey;
    }

    @Override
    public Object get() {
        return new app.messaging.HeartBeatStore(context, persistenceKey);
    }
}
