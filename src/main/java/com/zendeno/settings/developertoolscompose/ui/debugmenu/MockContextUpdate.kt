/*
 * Preferences update that replaces mockContext with the given value, null included, and copies
 * every other field unchanged.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.common.preferences.Preferences

internal class MockContextUpdate(
    private val mockContext: String?,
) : (Preferences) -> Preferences {
    override fun invoke(preferences: Preferences): Preferences {
        return preferences.copy(mockContext = mockContext)
    }
}
