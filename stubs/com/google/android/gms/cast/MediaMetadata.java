// Stands in for the Cast SDK's MediaMetadata: typed string values under metadata keys, and images.
package com.google.android.gms.cast;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.images.WebImage;

public final class MediaMetadata {
    public final int mediaType;
    public final Bundle bundle = new Bundle();
    public final List<WebImage> p = new ArrayList<>();
    public final List<WebImage> images = p;

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    /** Type 1 is a string value; keys must be non-empty. */
    public static void checkKeyType(String key, int type) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("null and empty keys are not allowed");
        }
        if (type != 1) {
            throw new IllegalArgumentException("Value of " + key + " must be of type " + type);
        }
    }

    public void putString(String key, String value) {
        checkKeyType(key, 1);
        bundle.putString(key, value);
    }

    public String getString(String key) {
        return bundle.getString(key);
    }
}
