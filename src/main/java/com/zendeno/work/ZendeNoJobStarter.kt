package com.zendeno.work

/**
 * Starts the app's background jobs. The push notification sync sends the tracking push
 * notification settings marked as dirty; with [syncAll] every setting is sent again.
 */
interface ZendeNoJobStarter {
    fun schedulePushNotificationSync(syncAll: Boolean = false)
}
