/*
 * Holds the notifications screen's immutable UI state: the permission flag, the toggle list and
 * any pending permission dialog.
 */
package app.settings.notifications

data class NotificationsViewState(
    val hasNotificationPermission: Boolean = true,
    val settings: List<Setting> =
        listOf(
            Setting(
                type = NotificationSettingType.ImportantUpdates,
                checked = false,
            ),
            Setting(
                type = NotificationSettingType.ExperienceFeedback,
                checked = false,
            ),
        ),
    val dialog: PermissionRationaleAction? = null,
) {
    data class Setting(
        val type: NotificationSettingType,
        val checked: Boolean,
    )
}
