/*
 * Exposes the onboarding view model's resetNaerboksOnboarding call as a () -> Unit function value.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuOnboardingViewModel

private class ResetNaerboksOnboardingAction(
    private val viewModel: DebugMenuResetMenuOnboardingViewModel,
) : () -> Unit {
    fun callResetNaerboksOnboarding() {
        viewModel.resetNaerboksOnboarding()
    }

    /**
     * The function-type entry point, with nothing added before or after the view-model call.
     */
    override fun invoke() {
        callResetNaerboksOnboarding()
    }
}
