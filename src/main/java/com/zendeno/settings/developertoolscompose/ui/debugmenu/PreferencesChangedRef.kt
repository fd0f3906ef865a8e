/*
 * Adapts a DebugMenuMapViewModel to the (Preferences) -> Unit function type, so a Preferences
 * value given to invoke reaches onPreferencesChanged on that view model without any change.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.common.preferences.Preferences
import com.zendeno.settings.developertoolscompose.ui.map.DebugMenuMapViewModel

internal class PreferencesChangedRef(
    compositionViewModel: DebugMenuMapViewModel,
) : (Preferences) -> Unit {
    val viewModel = compositionViewModel

    fun invokePreferencesChanged(preferences: Preferences) { viewModel.onPreferencesChanged(preferences) }

    override fun invoke(preferences: Preferences) = invokePreferencesChanged(preferences)
}
