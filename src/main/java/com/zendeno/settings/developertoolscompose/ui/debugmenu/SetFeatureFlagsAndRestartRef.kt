/*
 * Adapts a DebugMenuFeatureTogglesViewModel to the (Preferences.FeatureFlags) -> Unit function
 * type, and the flags given to invoke pass unchanged through invokeSetFeatureFlagsAndRestart to
 * setFeatureFlagsAndRestart on the view model.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.common.preferences.Preferences
import com.zendeno.settings.developertoolscompose.ui.featuretoggles.DebugMenuFeatureTogglesViewModel

internal class SetFeatureFlagsAndRestartRef(
    compositionViewModel: DebugMenuFeatureTogglesViewModel,
) : (Preferences.FeatureFlags) -> Unit {
    val viewModel = compositionViewModel

    fun invokeSetFeatureFlagsAndRestart(flags: Preferences.FeatureFlags) { viewModel.setFeatureFlagsAndRestart(flags) }

    override fun invoke(flags: Preferences.FeatureFlags) = invokeSetFeatureFlagsAndRestart(flags)
}
