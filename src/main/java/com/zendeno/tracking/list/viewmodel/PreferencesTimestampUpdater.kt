/*
 * Returns a copy of the preferences with the current instant as the phone-prompt dismissal time.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.common.preferences.Preferences

import org.threeten.bp.Instant

object PreferencesTimestampUpdater {
    fun withUpdatedTimestamp(prefs: Preferences) = prefs.copy(
        promptPhoneDismissedAtInstant = Instant.now()
    )
}
