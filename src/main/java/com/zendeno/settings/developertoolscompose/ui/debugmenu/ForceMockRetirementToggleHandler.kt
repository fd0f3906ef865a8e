/*
 * No-argument callback that forwards each call to onForceMockRetirementToggled on the debug menu
 * view model.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

private data class ForceMockRetirementToggleHandler(private val viewModel: DebugMenuViewModel): () -> Unit {
    override fun invoke() {
        viewModel.onForceMockRetirementToggled()
    }
}
