/*
 * Exposes a DebugMenuFeatureTogglesViewModel as a (Boolean) -> Unit function object, so the
 * Boolean passed to invoke goes as it is to setFeatureFlagsEditable on the view model.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.featuretoggles.DebugMenuFeatureTogglesViewModel

internal class SetFeatureFlagsEditableRef(
    compositionViewModel: DebugMenuFeatureTogglesViewModel,
) : (Boolean) -> Unit {
    val viewModel = compositionViewModel

    fun invokeSetFeatureFlagsEditable(editable: Boolean) { viewModel.setFeatureFlagsEditable(editable) }

    override fun invoke(editable: Boolean) = invokeSetFeatureFlagsEditable(editable)
}
