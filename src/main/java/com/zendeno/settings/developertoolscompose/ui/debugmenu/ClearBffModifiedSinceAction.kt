/*
 * Turns the reset-menu view model's clearBffModifiedSince call into a no-argument function value.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuViewModel

private class ClearBffModifiedSinceAction(
    private val viewModel: DebugMenuResetMenuViewModel,
) : () -> Unit {
    fun callClearBffModifiedSince() {
        viewModel.clearBffModifiedSince()
    }

    /**
     * Calling the object as a function forwards to the named method, which holds the only
     * view-model call.
     */
    override fun invoke() {
        callClearBffModifiedSince()
    }
}
