/*
 * Shows developer-settings notifications on one channel that is created on demand. Each call
 * registers the channel, builds the notification and posts it under the caller's tag with a fixed
 * ID. A later call with the same tag replaces the earlier notification, while different tags
 * appear side by side.
 */
package com.zendeno.settings.developertools.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.melsanor.apputils.appcompat.ui.getThemeColor
import com.zendeno.settings.developertools.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DevSettingsNotificationsHelper @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    fun displayNotification(
        tag: String,
        title: String?,
        message: String,
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = context.getString(R.string.notification_id_dev_settings)
        val notificationChannel = NotificationChannel(
            channelId,
            context.getString(R.string.notification_channel_name_dev_settings),
            NotificationManager.IMPORTANCE_DEFAULT)
        // Registering on every call is allowed, because Android keeps an existing channel with the
        // same ID, so user changes to it are not reset.
        notificationManager.createNotificationChannel(notificationChannel)
        // The channel ID must match the one registered above, or the notification will not show on
        // that channel; BigTextStyle shows the whole message when expanded, and a null title shows
        // no title line.
        val notification = NotificationCompat.Builder(context,
            context.getString(R.string.notification_id_dev_settings)
        )
            .setSmallIcon(com.zendeno.common.R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setColor(context.getThemeColor(androidx.appcompat.R.attr.colorAccent))
            .setDefaults(Notification.DEFAULT_VIBRATE)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(false)
            .build()
        // The tag and the ID together identify the notification, so posting again with the same
        // tag updates it in place.
        notificationManager.notify(
            tag,
            NOTIFICATION_ID, notification
        )
    }

    private companion object {
        /**
         * This ID is shared by every notification, so only the tag tells them apart.
         */
        const val NOTIFICATION_ID = 4713
    }
}
