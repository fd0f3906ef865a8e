/*
 * Zero-argument callback that forwards each invocation to the reset-menu view model's handler for
 * resetting the confirmed SysaLor info popup.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuViewModel

internal class SysaLorInfoPopupResetAction(
    private val viewModel: DebugMenuResetMenuViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onHasConfirmedSysaLorInfoPopupResetClicked()
    }
}
