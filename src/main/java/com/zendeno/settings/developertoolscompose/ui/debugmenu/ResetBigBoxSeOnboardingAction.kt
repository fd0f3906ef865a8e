package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuOnboardingViewModel

/**
 * Wraps the onboarding view model's resetBigBoxSeOnboarding call as a value of type () -> Unit.
 */
private class ResetBigBoxSeOnboardingAction(
    private val viewModel: DebugMenuResetMenuOnboardingViewModel,
) : () -> Unit {
    fun callResetBigBoxSeOnboarding() {
        viewModel.resetBigBoxSeOnboarding()
    }

    /**
     * Invoking the object and calling the named method both end in the same single view-model
     * call.
     */
    override fun invoke() {
        callResetBigBoxSeOnboarding()
    }
}
