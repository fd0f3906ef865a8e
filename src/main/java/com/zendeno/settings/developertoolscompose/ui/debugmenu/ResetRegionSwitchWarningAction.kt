/*
 * Adapts the onboarding view model's resetRegionSwitchWarning call into a () -> Unit value for a
 * click callback.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuOnboardingViewModel

private class ResetRegionSwitchWarningAction(
    private val viewModel: DebugMenuResetMenuOnboardingViewModel,
) : () -> Unit {
    fun callResetRegionSwitchWarning() {
        viewModel.resetRegionSwitchWarning()
    }

    /**
     * Invoking the object simply forwards to the named method, which makes the one view-model
     * call.
     */
    override fun invoke() {
        callResetRegionSwitchWarning()
    }
}
