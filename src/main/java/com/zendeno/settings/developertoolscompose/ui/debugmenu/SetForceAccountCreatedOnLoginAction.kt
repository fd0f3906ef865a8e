/*
 * Adapts the profile view model's setForceAccountCreatedOnLogin setter to a (Boolean) -> Unit,
 * such as a switch's change callback.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.profile.DebugMenuProfileViewModel

private class SetForceAccountCreatedOnLoginAction(
    private val viewModel: DebugMenuProfileViewModel,
) : (Boolean) -> Unit {
    fun callSetForceAccountCreatedOnLogin(enabled: Boolean) {
        viewModel.setForceAccountCreatedOnLogin(enabled)
    }

    /**
     * The Boolean reaches the view model unchanged, so true and false each pass straight through.
     */
    override fun invoke(value: Boolean) {
        callSetForceAccountCreatedOnLogin(value)
    }
}
