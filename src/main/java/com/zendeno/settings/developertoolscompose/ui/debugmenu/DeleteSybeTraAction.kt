/*
 * Zero-argument callback that calls deleteSybeTra on the reset-menu view model once per
 * invocation, holding no other state.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuViewModel

internal class DeleteSybeTraAction(
    private val viewModel: DebugMenuResetMenuViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteSybeTra()
    }
}
