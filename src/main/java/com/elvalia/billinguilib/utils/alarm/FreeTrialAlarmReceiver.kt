/*
 * Handles the reminder alarm broadcast and goes on only when isAvailable() on the z_2.getInstance
 * result returns true. It then sends a reminder_notification event and posts a low-priority local
 * notification. On API 26 and above, the channel is registered before each notify.
 */
package com.elvalia.billinguilib.utils.alarm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.compose.ui.node.z_2
import com.elvalia.billinguilib.R.drawable
import com.elvalia.billinguilib.R.string
import net.elvalia.analyticslib.eventbox.EventBox

class FreeTrialAlarmReceiver : BroadcastReceiver() {
    /**
     * The channel is created with this id and the builder posts to it, so both places must use the
     * same value.
     */
    private val channelId = "free_trial_channel"

    override fun onReceive(context: Context?, intent: Intent?) {
        // With a null context the broadcast is dropped without any check or notification.
        val applicationContext = context ?: return
        val isPro = z_2.getInstance(applicationContext.applicationContext).isAvailable()
        if (!isPro) return

        EventBox.sendEvent("reminder_notification")
        showNotification(applicationContext)
    }

    private fun showNotification(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        val notification = buildNotification(context)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same id does not add a second
            // channel, so it is safe to do this on every alarm.
            notificationManager.createNotificationChannel(createNotificationChannel())
        }
        // The fixed id makes a later reminder replace one still showing instead of stacking beside
        // it.
        notificationManager.notify(99871, notification)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(): NotificationChannel {
        return NotificationChannel(
            channelId,
            "reminder_paywall",
            NotificationManager.IMPORTANCE_LOW
        )
    }

    private fun buildNotification(context: Context): Notification {
        val pendingIntent =
            PendingIntent.getActivity(context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)

        // setPriority covers devices below API 26, which have no channels; on newer ones the
        // channel's IMPORTANCE_LOW applies. setAutoCancel removes the notification when it is
        // tapped.
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(drawable.billinguilib_ic_local_notification)
            .setContentTitle(context.resources.getString(string.billinguilib_local_notification_title))
            .setContentText(context.resources.getString(string.billinguilib_local_notification_body))
            .setPriority(NotificationCompat.PRIORITY_LOW).setContentIntent(pendingIntent)
            .setAutoCancel(true).build()
    }
}
