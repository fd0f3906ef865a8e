/*
 * Zero-argument callback that calls resetTrackingPhonePromptTest on the reset-menu view model once
 * per invocation, keeping no state of its own.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuViewModel

internal class ResetTrackingPhonePromptTestAction(
    private val viewModel: DebugMenuResetMenuViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.resetTrackingPhonePromptTest()
    }
}
