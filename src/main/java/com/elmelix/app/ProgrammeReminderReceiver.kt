/*
 * Handles the programme reminder broadcast by reading the reminder extras and dropping the
 * broadcast when the id is missing or the title is blank. If the extras name both a provider and a
 * channel item, it builds a ProgrammeReminderPayload; when the bridged activity is active, focused
 * and not finishing, that payload is dispatched on the UI thread and no notification is posted. In
 * every other case it posts a system notification instead. On API 33+ this requires the
 * notification permission, and on API 26+ it first registers a reminder channel; tapping the
 * notification reopens MainActivity carrying the reminder id.
 */
package com.elmelix.app

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import app.playback2.NotificationHelper
import app.playback2.ProgrammeReminderPayload
import app.bridge.Formatter
import bridge.ActivityBridge
import app.player.DispatchRunnable

class ProgrammeReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "com.elmelix.app.PROGRAMME_REMINDER") return

        // The default of -1 marks a missing id, and any negative id is rejected below.
        val notificationId = intent.getIntExtra("notificationId", -1)
        val reminderId = intent.getStringExtra("reminderId")?.trim().orEmpty()
        val title = intent.getStringExtra("programmeTitle")?.trim().orEmpty()
        val channelTitle = intent.getStringExtra("channelTitle")?.trim().orEmpty()
        val providerId = intent.getStringExtra("providerId")?.trim().orEmpty()
        val channelItemId = intent.getStringExtra("channelItemId")?.trim().orEmpty()
        val epgChannelId = intent.getStringExtra("epgChannelId")?.trim().orEmpty()
        val startAtMs = intent.getLongExtra("startAtMs", 0L)
        // When the extra is absent, the notify time falls back to the moment the broadcast is
        // handled.
        val notifyAtMs = intent.getLongExtra("notifyAtMs", System.currentTimeMillis())
        val leadMinutes = intent.getIntExtra("leadMinutes", 5)

        // Without a usable id or a title, nothing is shown in the app or as a notification.
        if (notificationId < 0 || title.isEmpty()) return

        Log.i("IPTV_REMINDER", "fired id=$reminderId leadMin=$leadMinutes")

        // A payload is built only when both provider and channel item ids are non-empty; otherwise
        // it stays null and only the notification path can run.
        val reminderPayload = if (providerId.isNotEmpty() && channelItemId.isNotEmpty()) {
            ProgrammeReminderPayload(
                reminderId,
                notificationId,
                providerId,
                channelItemId,
                epgChannelId,
                title,
                channelTitle,
                startAtMs,
                notifyAtMs,
                leadMinutes
            )
        } else {
            Log.i("IPTV_REMINDER", "legacy alarm payload; native fallback id=$reminderId")
            null
        }
        if (reminderPayload != null) {
            val bridge = ActivityBridge.instance
            if (bridge != null) {
                val activity = bridge.activity as MainActivity
                // Hand the reminder to the visible app instead of posting a notification.
                if (bridge.isActive && !activity.isFinishing && activity.hasWindowFocus()) {
                    activity.runOnUiThread(DispatchRunnable(bridge, 20, reminderPayload))
                    Log.i("IPTV_REMINDER", "delivered foreground id=$reminderId")
                    // Returning here keeps the reminder from also appearing as a notification.
                    return
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
            // Without the permission on API 33+ the reminder is dropped silently, because the
            // in-app path has already been ruled out.
            if (!granted) return
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From API 26 a notification needs an existing channel, and registering a channel with an
        // id that already exists is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.warmUp()
            val channel: NotificationChannel = NotificationHelper.createReminderChannel()
            NotificationHelper.setChannelDescription(channel)
            notificationManager.createNotificationChannel(channel)
        }

        val open = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("programmeReminderId", reminderId)
        }
        // Using notificationId as the request code gives each reminder its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the same code.
        val contentIntent = PendingIntent.getActivity(
            context,
            notificationId,
            open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val minutesUntilStart = if (startAtMs > 0L) {
            // Integer division truncates, so a start 4 min 59 s away gives 4.
            val diffMinutes = (startAtMs - System.currentTimeMillis()) / 60_000L
            if (diffMinutes >= 0L) diffMinutes else 0L
        } else {
            0L
        }
        // For example, a start 90 s away gives 1, and a start already past is clamped to 0; both
        // show "Starting now", while a start 10 min away shows "Starts in 10 min".
        val startLine = if (minutesUntilStart <= 1L) "Starting now" else "Starts in ${minutesUntilStart} min"
        val subtitle = if (channelTitle.isNotEmpty()) Formatter.concat(channelTitle, " \u2022 ", startLine) else startLine

        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.createNotificationBuilder(context)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(context)
        }
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(subtitle)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .setCategory(Notification.CATEGORY_REMINDER)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
        // Before API 26 the priority controls how prominently the notification appears; from API
        // 26 the channel's importance does.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            @Suppress("DEPRECATION")
            builder.setPriority(Notification.PRIORITY_HIGH)
        }

        // Posting again with the same notificationId replaces the earlier notification.
        notificationManager.notify(notificationId, builder.build())
        Log.i("IPTV_REMINDER", "delivered native id=$reminderId")
    }
}
