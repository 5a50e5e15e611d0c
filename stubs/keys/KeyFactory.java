// Stand-in for androidx.datastore's PreferencesKeys (longKey, stringKey, stringSetKey).
package keys;

import prefs.MetadataKey;

public final class KeyFactory {
    private KeyFactory() {
    }

    /**
     * All three keys drop datastore's value type.
     */
    public static MetadataKey longKey(String name) {
        return new MetadataKey(name);
    }

    public static MetadataKey stringKey(String name) {
        return new MetadataKey(name);
    }

    public static MetadataKey stringSetKey(String name) {
        return new MetadataKey(name);
    }
}
