/*
 * Preferences update that switches on the onboarding add-parcel flag.
 */
package com.zendeno.onboardingwatcher.mvp

import com.zendeno.common.preferences.Preferences

/**
 * Sets flag 1 to true.
 */
internal object EnableFlagOne : (Preferences) -> Preferences {
    /**
     * Returns a new copy in which only this flag is set to true, whatever it held before.
     */
    override fun invoke(prefs: Preferences): Preferences = prefs.copy(
        hasSeenOnboardingAddParcel_1 = true
    )
}
