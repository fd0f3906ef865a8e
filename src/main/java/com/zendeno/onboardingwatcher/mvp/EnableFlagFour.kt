/*
 * Preferences update that switches on the onboarding settings flag.
 */
package com.zendeno.onboardingwatcher.mvp

import com.zendeno.common.preferences.Preferences

/**
 * Sets flag 4 to true.
 */
internal object EnableFlagFour : (Preferences) -> Preferences {
    /**
     * Idempotent, because copy keeps the other fields and a repeat call changes nothing.
     */
    override fun invoke(prefs: Preferences): Preferences = prefs.copy(
        hasSeenOnboardingSettings_4 = true
    )
}
