// Stand-in for Firebase's DataStore-backed heartbeat storage: one key-value file per name, kept in
// memory for the process. edit (transact) applies a change to a copy and keeps it.
package storage;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class LocalStore {
    private static final Map<String, Map<MetadataKey, Object>> FILES = new HashMap<>();

    private final Map<MetadataKey, Object> data;

    public LocalStore(Context context, String name) {
        synchronized (FILES) {
            data = FILES.computeIfAbsent(name, unused -> new LinkedHashMap<>());
        }
    }

    public synchronized void edit(Function1 change) {
        MetadataEditor editor = new MetadataEditor(data);
        change.invoke(editor);
        data.clear();
        data.putAll(editor.values());
    }

    public void transact(Function1 change) {
        edit(change);
    }

    public synchronized Object get(MetadataKey key, Object defaultValue) {
        Object value = data.get(key);
        return value != null ? value : defaultValue;
    }

    synchronized Map<MetadataKey, Object> readAll() {
        return new LinkedHashMap<>(data);
    }

    synchronized void write(MetadataKey key, Object value) {
        data.put(key, value);
    }
}
