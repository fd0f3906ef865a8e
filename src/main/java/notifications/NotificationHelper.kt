/*
 * Posts a dev-settings notification. Each call gets the NotificationManager, registers the
 * dev-settings channel, then builds the notification and posts it with the message also shown as
 * expanded big text.
 */
package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import app.resources3.DrawableIds
import com.melsanor.apputils.appcompat.ui.resolveColorAttr
import devsettings.NotificationResources

class NotificationHelper(private val context: Context) {
    fun showNotification(tag: String, title: String?, message: String) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId: String = context.getString(NotificationResources.notification_id_dev_settings)

        val notificationChannel = NotificationChannel(channelId,
            context.getString(NotificationResources.notification_channel_name_dev_settings),
            NotificationManager.IMPORTANCE_DEFAULT
        )

        // Creating a channel whose ID already exists does not add a second one, so repeating this
        // on every call keeps the channel registered before notify uses it.
        notificationManager.createNotificationChannel(notificationChannel)

        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(DrawableIds.ic_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setColor(context.resolveColorAttr(androidx.appcompat.R.attr.colorAccent))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(false)
            .build()
        // The ID is always 4713, so only the tag tells notifications apart: a later call with the
        // same tag replaces the earlier notification instead of adding another.
        notificationManager.notify(tag, 4713, notification)
    }
}
