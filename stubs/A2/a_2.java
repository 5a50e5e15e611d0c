// Stands in for the Cast sender framework's CastMediaOptions.
package A2;

public final class a_2 {
    public final String mediaIntentReceiverClassName;
    public final g notificationOptions;

    public a_2(String mediaIntentReceiverClassName, String expandedControllerActivityClassName, Object imagePicker,
            g notificationOptions, boolean disableRemoteControlNotification, boolean mediaSessionEnabled) {
        this.mediaIntentReceiverClassName = mediaIntentReceiverClassName;
        this.notificationOptions = notificationOptions;
    }
}
