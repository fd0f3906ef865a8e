package com.zendeno.profile.notifications.repository

import com.zendeno.profile.notifications.NotificationType
import com.zendeno.work.ZendeNoJobStarter
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Sends the user's global notification settings to the push backend. The settings travel with
 * the push registration of every tracked item, so a change is applied by syncing all of them.
 */
@Singleton
class GlobalNotificationSettingsRepository @Inject constructor(
    private val jobStarter: ZendeNoJobStarter,
) {
    /**
     * Schedules the sync in the background; with no changed setting there is nothing to send.
     */
    fun syncNewGlobalNotificationSettings(changedSettings: List<NotificationType>) {
        if (changedSettings.isNotEmpty()) {
            jobStarter.schedulePushNotificationSync(syncAll = true)
        }
    }
}
