/*
 * Exposes the onboarding view model's resetCleveronSeOnboarding call as a () -> Unit function
 * value.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuOnboardingViewModel

private class ResetCleveronSeOnboardingAction(
    private val viewModel: DebugMenuResetMenuOnboardingViewModel,
) : () -> Unit {
    fun callResetCleveronSeOnboarding() {
        viewModel.resetCleveronSeOnboarding()
    }

    /**
     * The function-type entry point, with nothing added before or after the view-model call.
     */
    override fun invoke() {
        callResetCleveronSeOnboarding()
    }
}
