package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuViewModel

/**
 * Callback clearing stored Sydatix credentials; it forwards directly, so calling it twice clears
 * twice.
 */
internal class SydatixClearCredentialsAction(
    private val viewModel: DebugMenuResetMenuViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.sydatixClearCredentials()
    }
}
