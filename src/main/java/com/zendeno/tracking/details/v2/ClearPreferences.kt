/*
 * Builds a new preferences value through copy, with bffV2ModifiedSince set to null.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.common.preferences.Preferences

internal object ClearPreferences {
    fun clearPreferences(preferences: Preferences) =
        preferences.copy(
            bffV2ModifiedSince = null,
        )
}
