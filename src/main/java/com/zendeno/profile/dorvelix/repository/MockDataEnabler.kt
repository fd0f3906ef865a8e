package com.zendeno.profile.dorvelix.repository

import com.zendeno.common.preferences.Preferences

internal object MockDataEnabler : (Preferences) -> Preferences {
    override fun invoke(prefs: Preferences): Preferences = prefs.withMockDataEnabled()

    /**
     * Despite the name, this only touches dorveLixData; the mock flag itself is not changed.
     */
    private fun Preferences.withMockDataEnabled(): Preferences {
        // Existing data keeps its fields with the badge set; absent data is created with only
        // onboarding marked shown.
        val dorveLixData = dorveLixData?.copy(dorvelixProfileTabBadgeShown = true)
            ?: Preferences.DorvelixData(dorvelixOnboardingShown = true)

        return copy(dorveLixData = dorveLixData)
    }
}
