/*
 * Preferences update that switches on the onboarding subscriptions flag.
 */
package com.zendeno.onboardingwatcher.mvp

import com.zendeno.common.preferences.Preferences

/**
 * Sets flag 2 to true.
 */
internal object EnableFlagTwo : (Preferences) -> Preferences {
    /**
     * Other preference fields pass through unchanged, and this flag ends up true.
     */
    override fun invoke(prefs: Preferences): Preferences = prefs.copy(
        hasSeenOnboardingSubscriptions_2 = true
    )
}
