package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuViewModel

/**
 * Callback clearing the Sydatix force-delivered state; each invocation maps to one view-model
 * call.
 */
internal class SydatixClearForceDeliveredAction(
    private val viewModel: DebugMenuResetMenuViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.sydatixClearForceDelivered()
    }
}
