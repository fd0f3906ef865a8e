/*
 * Wraps the onboarding view model's resetTelbeZaSplash call as a value of type () -> Unit.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuOnboardingViewModel

private class ResetTelbeZaSplashAction(
    private val viewModel: DebugMenuResetMenuOnboardingViewModel,
) : () -> Unit {
    fun callResetTelbeZaSplash() {
        viewModel.resetTelbeZaSplash()
    }

    /**
     * Invoking the object and calling the named method both end in the same single view-model
     * call.
     */
    override fun invoke() {
        callResetTelbeZaSplash()
    }
}
