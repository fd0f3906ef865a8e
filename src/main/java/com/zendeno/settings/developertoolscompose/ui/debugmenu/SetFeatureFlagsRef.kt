/*
 * Wraps a DebugMenuFeatureTogglesViewModel as a (Preferences.FeatureFlags) -> Unit function object
 * whose invoke hands its flags unchanged to setFeatureFlags, whereas SetFeatureFlagsAndRestartRef
 * calls setFeatureFlagsAndRestart instead.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.common.preferences.Preferences
import com.zendeno.settings.developertoolscompose.ui.featuretoggles.DebugMenuFeatureTogglesViewModel

internal class SetFeatureFlagsRef(
    compositionViewModel: DebugMenuFeatureTogglesViewModel,
) : (Preferences.FeatureFlags) -> Unit {
    val viewModel = compositionViewModel

    fun invokeSetFeatureFlags(flags: Preferences.FeatureFlags) { viewModel.setFeatureFlags(flags) }

    override fun invoke(flags: Preferences.FeatureFlags) = invokeSetFeatureFlags(flags)
}
