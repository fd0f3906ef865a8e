/*
 * Zero-argument callback that hands each invocation straight to the reset-menu view model's JSON
 * cache clearing method.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuViewModel

internal class ClearJsonCachesAction(
    private val viewModel: DebugMenuResetMenuViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearJsonCaches()
    }
}
