/*
 * Lets the onboarding view model's resetHappyFlowOnboarding call be passed wherever a () -> Unit
 * is expected.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuOnboardingViewModel

private class ResetHappyFlowOnboardingAction(
    private val viewModel: DebugMenuResetMenuOnboardingViewModel,
) : () -> Unit {
    fun callResetHappyFlowOnboarding() {
        viewModel.resetHappyFlowOnboarding()
    }

    /**
     * Invoking the object runs the named method, so both routes reach the same view-model call.
     */
    override fun invoke() {
        callResetHappyFlowOnboarding()
    }
}
