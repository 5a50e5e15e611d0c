package app.playback2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.ColorSpace;
import android.view.View;

import com.elmelix.app.MainActivity;
import com.elmelix.app.TvBootAutostartReceiver;
import io.flutter.embedding.android.FlutterView;

/**
 * Thin static wrappers around platform APIs used by the app.
 */
public abstract class NotificationHelper {

    /**
     * Builds the "programme_reminders" notification channel.
     */
    public static NotificationChannel createReminderChannel() {
        // The id must stay equal to the one passed to Notification.Builder below; a notification
        // posted to a channel that was never created is not shown.
        NotificationChannel notificationChannel = new NotificationChannel(
                "programme_reminders",
                "Programme reminders",
                android.app.NotificationManager.IMPORTANCE_HIGH);
        return notificationChannel;
    }

    /** Creates an empty Picture-in-Picture parameters builder. */
    public static PictureInPictureParams.Builder createPipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    /**
     * Returns the sRGB color space.
     */
    public static ColorSpace srgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    /** Intentionally empty. */
    public static void warmUp() {}

    /** Creates the {@code Notification.Builder} used for programme reminders. */
    public static Notification.Builder createNotificationBuilder(Context context) {
        // A builder with a channel id needs API 26 or later, as do the channel, Picture-in-Picture
        // and ColorSpace calls here.
        return new Notification.Builder(context, "programme_reminders");
    }

    /** Describes the reminder notification channel. */
    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("Upcoming IPTV programme reminders");
    }

    /** Intentionally empty. */
    public static void prepare() {}

    /** Registers the boot receiver as not exported. */
    public static void registerBootReceiver(
            MainActivity activity,
            TvBootAutostartReceiver receiver,
            IntentFilter filter) {
        // This flag overload needs API 33; not exported means other apps cannot send broadcasts to
        // this receiver.
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /** Marks the view as important for autofill. */
    public static void enableAutofill(FlutterView view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }
}
