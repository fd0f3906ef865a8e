/*
 * Preferences update that inverts forceMockRetirement and copies every other field unchanged, so
 * each application flips the flag.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.common.preferences.Preferences

internal object ForceMockRetirementToggle : (Preferences) -> Preferences {
    override fun invoke(preferences: Preferences): Preferences {
        return preferences.copy(forceMockRetirement = !preferences.forceMockRetirement)
    }
}
