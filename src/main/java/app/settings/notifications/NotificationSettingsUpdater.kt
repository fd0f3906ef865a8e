/*
 * Returns a new Preferences with one notification setting changed. Experience feedback is forced
 * off whenever important updates are switched off.
 */
package app.settings.notifications

import app.preferences.Preferences
import app.settings.notifications.NotificationSettingType

internal fun Preferences.applyNotificationSetting(
    type: NotificationSettingType,
    enabled: Boolean,
): Preferences {
    val updateToggledImportantUpdates = this.notifications.importantUpdatesEnabled
    val toggledImportantUpdatesFlag = if (type == NotificationSettingType.ImportantUpdates) {
        !updateToggledImportantUpdates
    } else {
        updateToggledImportantUpdates
    }

    // Switching important updates off also switches experience feedback off
    val updatedNotifications = this.notifications.copy(
        importantUpdatesEnabled = toggledImportantUpdatesFlag,
        experienceFeedbackEnabled = when (type) {
            // Example: with important updates on and feedback on, both become false. With
            // important updates off, important updates turn on and feedback takes the value of
            // enabled.
            NotificationSettingType.ImportantUpdates -> {
                if (!updateToggledImportantUpdates) {
                    enabled
                } else {
                    false
                }
            }

            // Flips feedback alone and leaves important updates as they were; enabled is not read
            // on this branch.
            NotificationSettingType.ExperienceFeedback -> {
                if (!this.notifications.experienceFeedbackEnabled) {
                    true
                } else {
                    false
                }
            }
        },
    )

    return copy(notifications = updatedNotifications)
}
