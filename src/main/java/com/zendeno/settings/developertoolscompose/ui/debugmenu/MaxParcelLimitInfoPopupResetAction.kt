/*
 * Zero-argument callback that forwards each invocation to the reset-menu view model's handler for
 * resetting the confirmed max parcel limit info popup.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuViewModel

internal class MaxParcelLimitInfoPopupResetAction(
    private val viewModel: DebugMenuResetMenuViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onHasConfirmedMaxParcelLimitInfoPopupResetClicked()
    }
}
