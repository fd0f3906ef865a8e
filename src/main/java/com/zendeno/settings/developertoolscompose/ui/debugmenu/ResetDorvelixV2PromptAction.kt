package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuViewModel

/**
 * Callback resetting the Dorvelix V2 prompt; it keeps only the view model reference and
 * forwards each call.
 */
internal class ResetDorvelixV2PromptAction(
    private val viewModel: DebugMenuResetMenuViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.resetDorvelixV2Prompt()
    }
}
