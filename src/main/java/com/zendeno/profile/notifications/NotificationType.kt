/*
 * Maps each notification category to its title and description string resources, and builds
 * updated Preferences with one category's flag flipped. Turning important updates back on restores
 * experience feedback from a caller-supplied value.
 */
package com.zendeno.profile.notifications

import androidx.annotation.StringRes
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.translations.R

enum class NotificationType {
    ExperienceFeedback,
    ImportantUpdates;

    /**
     * Exhaustive when, so any new constant needs a branch here and in descriptionRes.
     */
    val titleRes
        @StringRes
        get() = when (this) {
            NotificationType.ExperienceFeedback -> R.string.experience_feedback_notification_title
            NotificationType.ImportantUpdates -> R.string.notifications_parcelUpdates_label
        }

    val descriptionRes
        @StringRes
        get() = when (this) {
            NotificationType.ExperienceFeedback -> R.string.experience_feedback_notification_settings_description
            NotificationType.ImportantUpdates -> R.string.notifications_parcelUpdatesTurnedOff_text
        }
}

/**
 * Builds the result through copy() of Preferences and its notifications, changing only the two
 * flags.
 */
fun Preferences.togglePreference(type: NotificationType, originalExperienceFeedback: Boolean = true): Preferences =
    copy(
        notifications = notifications.copy(
            importantUpdatesEnabled = when (type) {
                // Toggling ExperienceFeedback leaves this flag as it was.
                NotificationType.ImportantUpdates -> !notifications.importantUpdatesEnabled
                else -> notifications.importantUpdatesEnabled
            },
            // Turning important updates off also turns experience feedback off
            experienceFeedbackEnabled = when (type) {
                NotificationType.ExperienceFeedback -> !notifications.experienceFeedbackEnabled
                // Reads the old value: if updates were off and are now turning on, feedback takes
                // originalExperienceFeedback (default true), e.g. passing false yields updates on,
                // feedback off.
                NotificationType.ImportantUpdates ->
                    if (!notifications.importantUpdatesEnabled) originalExperienceFeedback
                    else false
            }
        )
    )
