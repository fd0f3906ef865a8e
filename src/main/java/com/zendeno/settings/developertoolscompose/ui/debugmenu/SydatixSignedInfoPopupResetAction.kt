package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuViewModel

/**
 * Callback passed as a plain function; each call forwards to the Sydatix signed-info popup reset
 * handler, with no state of its own.
 */
internal class SydatixSignedInfoPopupResetAction(
    private val viewModel: DebugMenuResetMenuViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onHasConfirmedSydatixSignedInfoPopupResetClicked()
    }
}
