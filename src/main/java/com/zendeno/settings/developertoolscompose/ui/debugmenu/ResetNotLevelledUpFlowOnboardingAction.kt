/*
 * Lets the onboarding view model's resetNotLevelledUpFlowOnboarding call be passed wherever a ()
 * -> Unit is expected.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuOnboardingViewModel

private class ResetNotLevelledUpFlowOnboardingAction(
    private val viewModel: DebugMenuResetMenuOnboardingViewModel,
) : () -> Unit {
    fun callResetNotLevelledUpFlowOnboarding() {
        viewModel.resetNotLevelledUpFlowOnboarding()
    }

    /**
     * Invoking the object runs the named method, so both routes reach the same view-model call.
     */
    override fun invoke() {
        callResetNotLevelledUpFlowOnboarding()
    }
}
