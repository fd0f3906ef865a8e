/*
 * Wraps the onboarding view model's resetLahiboksiOnboarding call as a value of type () -> Unit.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuOnboardingViewModel

private class ResetLahiboksiOnboardingAction(
    private val viewModel: DebugMenuResetMenuOnboardingViewModel,
) : () -> Unit {
    fun callResetLahiboksiOnboarding() {
        viewModel.resetLahiboksiOnboarding()
    }

    /**
     * Invoking the object and calling the named method both end in the same single view-model
     * call.
     */
    override fun invoke() {
        callResetLahiboksiOnboarding()
    }
}
