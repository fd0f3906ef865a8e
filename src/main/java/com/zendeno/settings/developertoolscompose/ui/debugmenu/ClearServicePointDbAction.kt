/*
 * Zero-argument callback that forwards each invocation to the reset-menu view model's
 * clear-service-point-database click handler, storing nothing else.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuViewModel

internal class ClearServicePointDbAction(
    private val viewModel: DebugMenuResetMenuViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onClearServicePointDbClicked()
    }
}
