/*
 * Zero-argument callback that forwards each invocation to the reset-menu view model's get-parcels
 * blacklist clearing method, keeping no state.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuViewModel

internal class ClearGetParcelsBlacklistAction(
    private val viewModel: DebugMenuResetMenuViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.clearGetParcelsBlacklist()
    }
}
