package app.settings.notifications

/**
 * Holds the stored data about the current state of the notifications settings to be merged with the
 * current [Preferences][app.preferences.Preferences] state as well as some fields that can be set directly in
 * order to trigger side-effects.
 */
internal data class NotificationsViewData(
    val hasNotificationPermission: Boolean? = null,
    val dialog: PermissionRationaleAction? = null,
)
