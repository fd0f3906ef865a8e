/*
 * Wraps the onboarding view model's resetLabellessHowToWriteOnboarding call as a no-argument
 * function value.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuOnboardingViewModel

private class ResetLabellessHowToWriteOnboardingAction(
    private val viewModel: DebugMenuResetMenuOnboardingViewModel,
) : () -> Unit {
    fun callResetLabellessHowToWriteOnboarding() {
        viewModel.resetLabellessHowToWriteOnboarding()
    }

    /**
     * Calling the object as a function does exactly what the named method does, and the class
     * keeps no state beyond the view model.
     */
    override fun invoke() {
        callResetLabellessHowToWriteOnboarding()
    }
}
