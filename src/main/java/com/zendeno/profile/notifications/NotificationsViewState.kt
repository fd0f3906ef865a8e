/*
 * Holds the notification screen's rendered state, with defaults that are shown before any
 * preferences arrive.
 */
package com.zendeno.profile.notifications

data class NotificationsViewState(
    val hasNotificationPermission: Boolean = true,
    val settings: List<Setting> = listOf(
        Setting(NotificationType.ImportantUpdates, false),
        Setting(NotificationType.ExperienceFeedback, false)
    ),
    val dialog: DialogType? = null,
    val redesignV2Enabled: Boolean = false,
) {
    /**
     * Pairs a notification type with its checkbox state.
     */
    data class Setting(
        val type: NotificationType,
        val checked: Boolean
    )
}
