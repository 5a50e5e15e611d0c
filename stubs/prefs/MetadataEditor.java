// Stand-in for androidx.datastore's MutablePreferences: a key-value map (putSet = put of a string set).
package prefs;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MetadataEditor {
    final Map<storage.MetadataKey, Object> values;

    public MetadataEditor(Map<storage.MetadataKey, Object> values) {
        this.values = new LinkedHashMap<>(values);
    }

    public Map asMap() {
        return Collections.unmodifiableMap(values);
    }

    public Object get(storage.MetadataKey key) {
        return values.get(key);
    }

    public void put(storage.MetadataKey key, Object value) {
        values.put(key, value);
    }

    /**
     * Stores the given set itself; datastore stores an unmodifiable copy instead.
     */
    public void putSet(storage.MetadataKey key, Set value) {
        put(key, value);
    }

    public void remove(storage.MetadataKey key) {
        values.remove(key);
    }
}
