/*
 * Zero-argument callback that forwards each invocation to the reset-menu view model's click
 * handler for resetting the set-all-shipments popup flag.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuViewModel

internal class SetAllShipmentsPopupResetAction(
    private val viewModel: DebugMenuResetMenuViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onShouldShowSetAllShipmentsPopupResetClicked()
    }
}
