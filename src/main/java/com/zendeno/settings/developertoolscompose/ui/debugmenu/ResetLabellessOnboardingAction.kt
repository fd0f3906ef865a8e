/*
 * Adapts the onboarding view model's resetLabellessOnboarding call into a () -> Unit value for a
 * click callback.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuOnboardingViewModel

private class ResetLabellessOnboardingAction(
    private val viewModel: DebugMenuResetMenuOnboardingViewModel,
) : () -> Unit {
    fun callResetLabellessOnboarding() {
        viewModel.resetLabellessOnboarding()
    }

    /**
     * Invoking the object simply forwards to the named method, which makes the one view-model
     * call.
     */
    override fun invoke() {
        callResetLabellessOnboarding()
    }
}
