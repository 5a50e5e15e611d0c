/*
 * Checks the programme reminder receiver and the boot receivers through Robolectric's shadows
 * instead of a device. A reminder is fired by sending the app's reminder broadcast with the extras
 * an alarm carries, and posted notifications are read back from the shadow NotificationManager.
 * Boot and package-replaced broadcasts are sent ordered and awaited before the tests inspect
 * scheduled alarms, the database file and started activities. The boot test writes its reminder
 * rows itself into a programme_reminders table in iptv_app.db.
 */
package com.elmelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** Programme reminders, their restore after boot, and the TV autostart on boot. */
@RunWith(RobolectricTestRunner.class)
public class RemindersAndBootTest {
    /**
     * Action of the reminder broadcast; every restored alarm must carry it too.
     */
    private static final String FIRE = "com.elmelix.app.PROGRAMME_REMINDER";
    /**
     * The Robolectric application whose shadow records notifications, alarms, granted permissions
     * and started activities.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Builds the broadcast an alarm would deliver; the reminder id is "r" plus the notification
     * id, so 7 gives r7. startAtMs lies 10.5 minutes ahead, which the notification text shows as
     * 10 min.
     */
    private Intent reminder(int notificationId, String title, String providerId) {
        return new Intent(FIRE).setClass(context, ProgrammeReminderReceiver.class)
                .putExtra("notificationId", notificationId).putExtra("reminderId", "r" + notificationId)
                .putExtra("programmeTitle", title).putExtra("channelTitle", "News 24")
                .putExtra("providerId", providerId).putExtra("channelItemId", "c1")
                .putExtra("startAtMs", System.currentTimeMillis() + 10 * 60_000L + 30_000L);
    }

    /**
     * Every notification currently posted through the shadow NotificationManager.
     */
    private List<Notification> posted() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Sends the broadcast as the system sends boot ones (ordered) and waits until its receivers finish. */
    private void deliverOrdered(Intent intent) throws InterruptedException {
        // Set by the result receiver, which an ordered broadcast calls after all the other
        // receivers have run.
        AtomicBoolean done = new AtomicBoolean();
        context.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                done.set(true);
            }
        }, null, 0, null, null);
        // Up to 3000 rounds of about 10 ms, thirty seconds in all, before the assertion fails.
        for (int i = 0; i < 3000 && !done.get(); i++) {
            AppHarness.idle();
            Thread.sleep(10);
        }
        assertTrue(done.get());
    }

    // The app is not open, so the reminder becomes a notification that opens the app.
    @Test
    public void reminderPostsNotificationWhenAppIsNotOpen() {
        // Without the notification permission (API 33+) nothing is posted.
        context.sendBroadcast(reminder(7, "Evening News", "p1"));
        // Runs the queued receiver on the main looper before checking.
        AppHarness.idle();
        assertTrue(posted().isEmpty());

        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // A reminder without a title is dropped.
        context.sendBroadcast(reminder(8, " ", "p1"));
        // A payload without provider id (an older alarm) still gets its notification.
        context.sendBroadcast(reminder(7, "Evening News", ""));
        AppHarness.idle();
        // Only reminder 7 counts: reminder 8 was dropped for its blank title.
        assertEquals(1, posted().size());
        Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("programme_reminders", n.getChannelId());
        assertEquals("Evening News", n.extras.getString(Notification.EXTRA_TITLE));
        // The start lies just under 10.5 minutes ahead when the receiver runs, and the text shows
        // it as 10 min after a U+2022 bullet.
        assertEquals("News 24 \u2022 Starts in 10 min", n.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens MainActivity with the reminder id, r7, as an extra.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("r7", open.getStringExtra("programmeReminderId"));
    }

    // After boot the future reminders Dart stored get their alarms again, past ones not.
    @Test
    public void bootRestoresFutureRemindersOnly() throws Exception {
        long now = System.currentTimeMillis();
        // The table is built by hand in the app's database file so that boot has stored rows to
        // restore.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("iptv_app.db"), null);
        db.execSQL("CREATE TABLE programme_reminders (reminder_id TEXT PRIMARY KEY, notification_id INTEGER,"
                + " provider_id TEXT, channel_item_id TEXT, epg_channel_id TEXT, programme_title TEXT,"
                + " channel_title TEXT, start_at INTEGER, notify_at INTEGER)");
        // Each row holds the id, notification id, start time and notify time. "later" and "soon"
        // notify in the future; "notified" starts in 10 min but its notify time passed a minute
        // ago; "over" has already started.
        Object[][] rows = {
            {"later", 2, now + 3_600_000L, now + 2_700_000L},
            {"soon", 1, now + 1_200_000L, now + 300_000L},
            {"notified", 3, now + 600_000L, now - 60_000L},
            {"over", 4, now - 600_000L, now - 900_000L},
        };
        for (Object[] row : rows) {
            db.execSQL("INSERT INTO programme_reminders VALUES (?, ?, 'p1', 'c1', 'epg1', ?, 'News 24', ?, ?)",
                    new Object[] {row[0], row[1], "Show " + row[0], row[2], row[3]});
        }
        db.close();

        // The ordered delivery waits until the boot receivers have finished before alarms are
        // read.
        deliverOrdered(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        List<String> ids = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent fire = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(FIRE, fire.getAction());
            // Each alarm triggers at the notifyAtMs it carries.
            assertEquals(fire.getLongExtra("notifyAtMs", 0), alarm.getTriggerAtMs());
            ids.add(fire.getStringExtra("reminderId") + "/" + fire.getIntExtra("leadMinutes", -1));
        }
        // Only the two rows with future notify times come back; the lead of 15 is start minus
        // notify, 20 - 5 min for soon and 60 - 45 min for later.
        assertEquals(List.of("soon/15", "later/15"), ids);
    }

    // An update with no database schedules nothing and does not create the database.
    @Test
    public void updateWithoutStoredRemindersSchedulesNothing() throws Exception {
        // The file check below fails if handling the update creates the database while looking for
        // reminders.
        deliverOrdered(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertTrue(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
        assertFalse(context.getDatabasePath("iptv_app.db").exists());
    }

    // On a TV with launch on boot enabled, boot launches the app (screen on: TvStartTest).
    @Test
    @Config(qualifiers = "television")
    public void tvWithLaunchOnBootStartsTheAppOnBootAndScreenOn() {
        // The television qualifier makes the device a TV, but launch_on_boot is not yet saved.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppHarness.idle();
        // Launch on boot is off until saved as true.
        assertNull(shadowOf(context).getNextStartedActivity());

        // commit writes synchronously, so the receiver sees the flag on the next broadcast.
        context.getSharedPreferences("elmelix_tv_startup", 0).edit().putBoolean("launch_on_boot", true).commit();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppHarness.idle();
        Intent launch = shadowOf(context).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // The launch reuses an existing MainActivity at the top of a new task rather than stacking
        // a second one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                launch.getFlags());
    }

    // A phone never autostarts, even with launch on boot saved.
    @Test
    public void phoneDoesNotAutostart() {
        // The same saved flag as in the TV test, but without the television qualifier.
        context.getSharedPreferences("elmelix_tv_startup", 0).edit().putBoolean("launch_on_boot", true).commit();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppHarness.idle();
        assertNull(shadowOf(context).getNextStartedActivity());
    }
}
