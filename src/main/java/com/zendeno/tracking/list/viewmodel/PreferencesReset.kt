/*
 * Returns a copy of the preferences with the phone-prompt dismissal time cleared.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.common.preferences.Preferences

internal object PreferencesReset {
    fun withDefaultsReset(prefs: Preferences) = prefs.copy(
        promptPhoneDismissedAtInstant = null
    )
}
