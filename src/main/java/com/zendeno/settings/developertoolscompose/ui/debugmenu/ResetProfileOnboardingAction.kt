/*
 * Wraps the onboarding view model's resetProfileOnboarding call as a no-argument function value.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuOnboardingViewModel

private class ResetProfileOnboardingAction(
    private val viewModel: DebugMenuResetMenuOnboardingViewModel,
) : () -> Unit {
    fun callResetProfileOnboarding() {
        viewModel.resetProfileOnboarding()
    }

    /**
     * Calling the object as a function does exactly what the named method does, with no extra
     * state.
     */
    override fun invoke() {
        callResetProfileOnboarding()
    }
}
