/*
 * Preferences update that switches on the onboarding notifications flag.
 */
package com.zendeno.onboardingwatcher.mvp

import com.zendeno.common.preferences.Preferences

/**
 * Sets flag 3 to true.
 */
internal object EnableFlagThree : (Preferences) -> Preferences {
    /**
     * Safe to apply repeatedly, because the flag only ever goes to true here.
     */
    override fun invoke(prefs: Preferences): Preferences = prefs.copy(
        hasSeenOnboardingNotifications_3 = true
    )
}
