/*
 * Turns the onboarding view model's resetCleveronDkOnboarding call into a no-argument function
 * value.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuOnboardingViewModel

private class ResetCleveronDkOnboardingAction(
    private val viewModel: DebugMenuResetMenuOnboardingViewModel,
) : () -> Unit {
    fun callResetCleveronDkOnboarding() {
        viewModel.resetCleveronDkOnboarding()
    }

    /**
     * Calling the object as a function forwards to the named method, which holds the only
     * view-model call.
     */
    override fun invoke() {
        callResetCleveronDkOnboarding()
    }
}
