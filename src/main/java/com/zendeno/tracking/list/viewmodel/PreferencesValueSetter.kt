/*
 * Returns a copy of the preferences with the counter given at construction.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.common.preferences.Preferences

internal class PreferencesValueSetter(
    private val counter: Int
) {

    fun withValueApplied(prefs: Preferences) = prefs.copy(
        counter = counter
    )
}
