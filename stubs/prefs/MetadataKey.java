// Stand-in for androidx.datastore's Preferences.Key under another name (made by keys.KeyFactory).
package prefs;

public final class MetadataKey extends storage.MetadataKey {
    public MetadataKey(String name) {
        super(name);
    }
}
