// Stand-in for androidx.datastore's MutablePreferences under another name (set = put).
package storage;

import java.util.Map;

public final class MetadataEditor extends prefs.MetadataEditor {
    public MetadataEditor(Map<MetadataKey, Object> values) {
        super(values);
    }

    public void set(MetadataKey key, Object value) {
        put(key, value);
    }

    Map<MetadataKey, Object> values() {
        return asMap();
    }
}
