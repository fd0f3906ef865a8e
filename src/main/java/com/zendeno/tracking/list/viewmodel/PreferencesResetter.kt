/*
 * Returns a copy of the given preferences with bffV2ModifiedSince set to null.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.common.preferences.Preferences

internal object PreferencesResetter : (Preferences) -> Preferences {
    override fun invoke(preferences: Preferences): Preferences {
        return preferences.copy(bffV2ModifiedSince = null)
    }
}
