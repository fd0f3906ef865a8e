/*
 * Turns the onboarding view model's resetMyBoxOnboarding call into a no-argument function value.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuOnboardingViewModel

private class ResetMyBoxOnboardingAction(
    private val viewModel: DebugMenuResetMenuOnboardingViewModel,
) : () -> Unit {
    fun callResetMyBoxOnboarding() {
        viewModel.resetMyBoxOnboarding()
    }

    /**
     * Calling the object as a function forwards to the named method, which holds the only
     * view-model call.
     */
    override fun invoke() {
        callResetMyBoxOnboarding()
    }
}
