// Stands in for the Cast sender framework's CastMediaOptions.
package com.google.android.gms.cast.framework.media;

public final class CastMediaOptions {
    public final String mediaIntentReceiverClassName;
    public final NotificationOptions notificationOptions;

    /**
     * Ignores controller class and image picker, which the SDK keeps.
     */
    public CastMediaOptions(String mediaIntentReceiverClassName, String expandedControllerActivityClassName, Object imagePicker,
            NotificationOptions notificationOptions, boolean disableRemoteControlNotification, boolean mediaSessionEnabled) {
        this.mediaIntentReceiverClassName = mediaIntentReceiverClassName;
        this.notificationOptions = notificationOptions;
    }
}
