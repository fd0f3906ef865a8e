/*
 * Zero-argument callback that forwards each invocation to the reset-menu view model's
 * onResetSupportConversationIds method, holding only that view model reference.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuViewModel

internal class ResetSupportConversationIdsAction(
    private val viewModel: DebugMenuResetMenuViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onResetSupportConversationIds()
    }
}
