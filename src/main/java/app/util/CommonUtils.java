package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.playback2.ProgrammeReminderPayload;

import com.elmelix.app.ProgrammeReminderReceiver;

import java.io.Closeable;

/** Alarm scheduling for programme reminders, and closing with a kept failure. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * Sets the alarm that delivers the reminder to ProgrammeReminderReceiver at notifyAtMs. The
     * notification id is the request code, so scheduling the same reminder again replaces its alarm.
     */
    public static void scheduleReminder(Context context, ProgrammeReminderPayload reminder) {
        Intent intent = new Intent(context, ProgrammeReminderReceiver.class)
                .setAction("com.elmelix.app.PROGRAMME_REMINDER")
                .putExtra("notificationId", reminder.notificationId)
                .putExtra("reminderId", reminder.reminderId)
                .putExtra("programmeTitle", reminder.programmeTitle)
                .putExtra("channelTitle", reminder.channelTitle)
                .putExtra("providerId", reminder.providerId)
                .putExtra("channelItemId", reminder.channelItemId)
                .putExtra("epgChannelId", reminder.epgChannelId)
                .putExtra("startAtMs", reminder.startAtMs)
                .putExtra("notifyAtMs", reminder.notifyAtMs)
                .putExtra("leadMinutes", reminder.leadMinutes);
        PendingIntent operation = PendingIntent.getBroadcast(context, reminder.notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, reminder.notifyAtMs, operation);
    }

    /** Closes the resource after a failure, adding any failure of the close to the first one. */
    public static void closeWithSuppressed(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
