/*
 * Wraps one reset-menu view model call, bigBoxClearCredentials, as a value of type () -> Unit.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuViewModel

private class BigBoxClearCredentialsAction(
    private val viewModel: DebugMenuResetMenuViewModel,
) : () -> Unit {
    fun callBigBoxClearCredentials() {
        viewModel.bigBoxClearCredentials()
    }

    /**
     * Invoking the object and calling the named method both end in the same single view-model
     * call.
     */
    override fun invoke() {
        callBigBoxClearCredentials()
    }
}
