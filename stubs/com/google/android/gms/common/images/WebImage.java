// Stands in for Google Play services' WebImage: an image URL with its size.
package com.google.android.gms.common.images;

import android.net.Uri;

public final class WebImage {
    public final Uri q;
    public final int width;
    public final int height;

    public WebImage(Uri url, int width, int height) {
        this.q = url;
        this.width = width;
        this.height = height;
    }

    public Uri getUrl() {
        return q;
    }
}
