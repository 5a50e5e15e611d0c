// Stand-in for androidx.media's MediaMetadataCompat: values by key from the Bundle it is built from;
// its Builder fills that Bundle (putDuration = putLong of the duration key).
package android.support.v4.media;

import android.os.Bundle;

public final class MediaMetadataCompat {
    public static final String METADATA_KEY_DURATION = "android.media.metadata.DURATION";

    private final Bundle bundle;

    public MediaMetadataCompat(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    public String getString(String key) {
        return bundle.getString(key);
    }

    public long getLong(String key) {
        return bundle.getLong(key, 0L);
    }

    public static final class Builder {
        public final Bundle bundle = new Bundle();

        public Builder putString(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public Builder putLong(String key, long value) {
            bundle.putLong(key, value);
            return this;
        }

        public Builder putDuration(long durationMs) {
            return putLong(METADATA_KEY_DURATION, durationMs);
        }
    }
}
