package com.zendeno.extensions

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.melsanor.apputils.appcompat.ui.hasPermission

/**
 * Whether the app may post notifications: from Android 13 the POST_NOTIFICATIONS runtime permission,
 * before that the user's notification switch for the app. Null when there is no context.
 */
fun Context?.hasNotificationPermission(): Boolean? = this?.let { context ->
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.hasPermission(Manifest.permission.POST_NOTIFICATIONS)
    } else {
        NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
