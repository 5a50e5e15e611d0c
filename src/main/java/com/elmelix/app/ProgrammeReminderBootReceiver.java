/*
 * Restores programme reminders after the device boots or the app is replaced. onReceive answers
 * only those two broadcasts and hands the work to a new thread through a DispatchRunnable that
 * holds the receiver, the context and the pending result. rescheduleReminders reads the app's
 * SQLite file and selects reminders still in the future. It rebuilds a ProgrammeReminderPayload
 * from each row and passes it to CommonUtils.scheduleReminder, closing the cursor before the
 * database.
 */
package com.elmelix.app;

import app.player.DispatchRunnable;

import R4.h_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.playback2.ProgrammeReminderPayload;

import app.util.CommonUtils;

import java.io.File;

public final class ProgrammeReminderBootReceiver extends BroadcastReceiver {

    // Schedules again every stored reminder whose programme and notification are still ahead.
    public static void rescheduleReminders(Context context) {
        File databasePath = context.getDatabasePath("iptv_app.db");
        boolean exists = databasePath.exists();
        // Without this check the open below would fail on a missing file instead of simply finding
        // nothing to schedule.
        if (!exists) {
            return;
        }
        // Captured once, so both filters compare against the same instant; the tests are strict,
        // so a row whose start_at or notify_at equals now is skipped.
        long now = System.currentTimeMillis();
        SQLiteDatabase database = SQLiteDatabase.openDatabase(databasePath.getPath(), null, 1);
        try {
            // Rows come back earliest notification first.
            Cursor cursor = database.query("programme_reminders", new String[]{"reminder_id", "notification_id", "provider_id", "channel_item_id", "epg_channel_id", "programme_title", "channel_title", "start_at", "notify_at"}, "start_at > ? AND notify_at > ?", new String[]{String.valueOf(now), String.valueOf(now)}, null, null, "notify_at ASC");
            try {
                // Each lookup throws IllegalArgumentException when the table lacks the column,
                // which sends control to the catch that closes the cursor.
                int reminderIdColumn = cursor.getColumnIndexOrThrow("reminder_id");
                int notificationIdColumn = cursor.getColumnIndexOrThrow("notification_id");
                int providerIdColumn = cursor.getColumnIndexOrThrow("provider_id");
                int channelItemIdColumn = cursor.getColumnIndexOrThrow("channel_item_id");
                int epgChannelIdColumn = cursor.getColumnIndexOrThrow("epg_channel_id");
                int programmeTitleColumn = cursor.getColumnIndexOrThrow("programme_title");
                int channelTitleColumn = cursor.getColumnIndexOrThrow("channel_title");
                int startAtColumn = cursor.getColumnIndexOrThrow("start_at");
                int notifyAtColumn = cursor.getColumnIndexOrThrow("notify_at");
                while (cursor.moveToNext()) {
                    String reminderId = cursor.getString(reminderIdColumn);
                    h_2.d(reminderId, "getString(...)");
                    int notificationId = cursor.getInt(notificationIdColumn);
                    String providerId = cursor.getString(providerIdColumn);
                    h_2.d(providerId, "getString(...)");
                    String channelItemId = cursor.getString(channelItemIdColumn);
                    h_2.d(channelItemId, "getString(...)");
                    String epgChannelId = cursor.getString(epgChannelIdColumn);
                    h_2.d(epgChannelId, "getString(...)");
                    String programmeTitle = cursor.getString(programmeTitleColumn);
                    h_2.d(programmeTitle, "getString(...)");
                    String channelTitle = cursor.getString(channelTitleColumn);
                    h_2.d(channelTitle, "getString(...)");
                    long startAt = cursor.getLong(startAtColumn);
                    long notifyAt = cursor.getLong(notifyAtColumn);
                    // minutes between the notification and the programme start
                    long minutesBefore = (cursor.getLong(startAtColumn) - cursor.getLong(notifyAtColumn)) / 60000;
                    if (minutesBefore < 0) {
                        minutesBefore = 0;
                    }
                    // The long is narrowed to int. An exception from one row ends the loop, so the
                    // rows after it are not scheduled.
                    CommonUtils.scheduleReminder(context, new ProgrammeReminderPayload(reminderId, notificationId, providerId, channelItemId, epgChannelId, programmeTitle, channelTitle, startAt, notifyAt, (int) minutesBefore));
                }
            } catch (Throwable error) {
                // The cursor goes to closeWithSuppressed together with the error, and the error is
                // rethrown, so the outer catch also releases the database.
                CommonUtils.closeWithSuppressed(cursor, error);
                throw error;
            }
            // Reached only on success; it sits outside the inner try, so the cursor is not closed
            // twice.
            cursor.close();
        } catch (Throwable error) {
            CommonUtils.closeWithSuppressed(database, error);
            throw error;
        }
        database.close();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        h_2.e(context, "context");
        h_2.e(intent, "intent");
        String action = intent.getAction();
        if ("android.intent.action.BOOT_COMPLETED".equals(action) || "android.intent.action.MY_PACKAGE_REPLACED".equals(action)) {
            // goAsync keeps the broadcast open after onReceive returns until finish is called on
            // this PendingResult, so the runnable that receives it must make that call.
            PendingResult pendingResult = goAsync();
            new Thread(new DispatchRunnable(this, context, pendingResult)).start();
        }
    }
}
