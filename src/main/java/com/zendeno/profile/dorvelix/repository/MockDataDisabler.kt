package com.zendeno.profile.dorvelix.repository

import com.zendeno.common.preferences.Preferences

internal object MockDataDisabler : (Preferences) -> Preferences {
    override fun invoke(prefs: Preferences): Preferences = prefs.withMockDataDisabled()

    /**
     * Despite the name, this only touches dorveLixData; the mock flag itself is not changed.
     */
    private fun Preferences.withMockDataDisabled(): Preferences {
        // Existing data keeps its fields with the badge cleared; absent data is created with
        // onboarding marked not shown.
        val dorveLixData = dorveLixData?.copy(dorvelixProfileTabBadgeShown = false)
            ?: Preferences.DorvelixData(dorvelixOnboardingShown = false)

        return copy(dorveLixData = dorveLixData)
    }
}
