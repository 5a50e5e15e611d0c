// Stand-in for Firebase's DataStore helper under another name (see extensions.PreferenceExtensions).
package prefsutil;

public final class PreferenceReader {
    private PreferenceReader() {
    }

    public static Object getOrDefault(prefs.MetadataEditor editor, storage.MetadataKey key, Object defaultValue) {
        return extensions.PreferenceExtensions.getOrDefault(editor, key, defaultValue);
    }
}
