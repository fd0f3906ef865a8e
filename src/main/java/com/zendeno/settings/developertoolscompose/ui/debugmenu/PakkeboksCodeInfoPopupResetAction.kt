/*
 * Zero-argument callback that forwards each invocation to the reset-menu view model's handler for
 * resetting the confirmed Pakkeboks code info popup.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuViewModel

internal class PakkeboksCodeInfoPopupResetAction(
    private val viewModel: DebugMenuResetMenuViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onHasConfirmedPakkeboksCodeInfoPopupResetClicked()
    }
}
