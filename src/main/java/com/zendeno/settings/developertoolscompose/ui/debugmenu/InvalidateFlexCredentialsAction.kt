/*
 * Zero-argument callback that calls invalidateFlexCredentials on the reset-menu view model once
 * per invocation, keeping no state of its own.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuViewModel

internal class InvalidateFlexCredentialsAction(
    private val viewModel: DebugMenuResetMenuViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.invalidateFlexCredentials()
    }
}
