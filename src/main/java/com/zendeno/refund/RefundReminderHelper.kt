/*
 * Posts a tappable reminder for one shipment. Each call makes sure the channel exists, builds an
 * intent for NOTIFICATION_ACTION that carries the shipment id, and wraps it in a PendingIntent. It
 * then posts the notification under the shipment id as tag.
 */
package com.zendeno.refund

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.zendeno.NOTIFICATION_ACTION
import com.zendeno.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Shows the reminder to send back a return, so that its refund can be made. Tapping it opens the
 * shipment in the app.
 */
class RefundReminderHelper @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun show(shipmentId: String) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = context.getString(R.string.notification_id_refund_reminder)
        // This runs on every call. Creating a channel that already exists changes nothing except a
        // new name, so repeated calls are harmless.
        notificationManager.createNotificationChannel(
            NotificationChannel(
                channelId,
                context.getString(R.string.notification_channel_name_refund_reminder),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )

        // setPackage stops the action from resolving to another app's activity. CLEAR_TOP closes
        // the activities above an existing instance of the target activity.
        val openShipmentIntent = Intent(NOTIFICATION_ACTION).apply {
            setPackage(context.packageName)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The key is a plain literal, so any code that reads the shipment from this intent
            // must use exactly this string.
            putExtra("shipmentid", shipmentId)
        }
        // PendingIntents are matched without their extras. With one shared request code,
        // FLAG_UPDATE_CURRENT would overwrite the shipmentid of an older reminder; keying the
        // request code by shipmentId.hashCode() keeps each shipment's intent apart.
        val pendingIntent = PendingIntent.getActivity(
            context,
            shipmentId.hashCode(),
            openShipmentIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val message = context.getString(R.string.refund_reminder_notification_body, shipmentId)
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.refund_reminder_notification_title))
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        // Tagged by shipment, so a second reminder for the same shipment replaces the first.
        notificationManager.notify(shipmentId, REFUND_REMINDER_NOTIFICATION_ID, notification)
    }

    private companion object {
        /**
         * This id is fixed; only the shipment tag tells one reminder from another.
         */
        const val REFUND_REMINDER_NOTIFICATION_ID = 1338
    }
}
