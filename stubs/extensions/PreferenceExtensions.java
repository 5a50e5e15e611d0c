// Stand-in for Firebase's DataStore helper: a preference's value, or the default when it has none.
package extensions;

public final class PreferenceExtensions {
    private PreferenceExtensions() {
    }

    public static Object getOrDefault(prefs.MetadataEditor editor, storage.MetadataKey key, Object defaultValue) {
        Object value = editor.get(key);
        return value != null ? value : defaultValue;
    }
}
