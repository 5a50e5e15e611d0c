// Stands in for the Cast sender framework's NotificationOptions.
package com.google.android.gms.cast.framework.media;

public final class NotificationOptions {

    /** Stands in for the Cast sender framework's NotificationOptions.Builder. */
    public static final class Builder {
        public NotificationOptions build() {
            return new NotificationOptions();
        }
    }
}
