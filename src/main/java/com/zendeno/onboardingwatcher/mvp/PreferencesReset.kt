/*
 * Returns a copy of the given preferences with showCollectCodesRedeemedCta set to false.
 */
package com.zendeno.onboardingwatcher.mvp

import com.zendeno.common.preferences.Preferences

internal object PreferencesReset : (Preferences) -> Preferences {

    override fun invoke(prefs: Preferences) = prefs.copy(
        showCollectCodesRedeemedCta = false
    )
}
