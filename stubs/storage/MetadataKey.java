// Stand-in for androidx.datastore's Preferences.Key (as Firebase's heartbeat store uses it): keys
// are equal by name.
package storage;

public class MetadataKey {
    public final String name;

    public MetadataKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MetadataKey && name.equals(((MetadataKey) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
