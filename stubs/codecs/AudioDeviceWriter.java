// Stand-in for androidx.datastore's stringSetKey under another name (keyFor).
package codecs;

public final class AudioDeviceWriter {
    private AudioDeviceWriter() {
    }

    public static prefs.MetadataKey keyFor(String name) {
        return keys.KeyFactory.stringSetKey(name);
    }
}
