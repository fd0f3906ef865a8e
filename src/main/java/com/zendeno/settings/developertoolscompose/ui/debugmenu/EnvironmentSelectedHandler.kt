/*
 * Passes each selected GlobalApiState unchanged to the debug menu view model's
 * onEnvironmentSelected.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.api.GlobalApiState

private data class EnvironmentSelectedHandler(private val viewModel: DebugMenuViewModel): (GlobalApiState) -> Unit {
    override fun invoke(state: GlobalApiState) {
        viewModel.onEnvironmentSelected(state)
    }
}
