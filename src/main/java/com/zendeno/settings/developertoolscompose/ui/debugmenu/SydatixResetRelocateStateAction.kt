package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuViewModel

/**
 * Callback resetting the Sydatix relocate state; it keeps no state between calls and only
 * forwards.
 */
internal class SydatixResetRelocateStateAction(
    private val viewModel: DebugMenuResetMenuViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.sydatixResetRelocateState()
    }
}
