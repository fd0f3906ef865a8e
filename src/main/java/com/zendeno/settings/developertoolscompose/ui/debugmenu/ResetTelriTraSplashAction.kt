package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuOnboardingViewModel

/**
 * Exposes the view model's TelriTra splash reset as a no-argument function value for a click
 * callback.
 */
private class ResetTelriTraSplashAction(
    private val viewModel: DebugMenuResetMenuOnboardingViewModel,
) : () -> Unit {
    fun callResetTelriTraSplash() {
        viewModel.resetTelriTraSplash()
    }

    override fun invoke() {
        callResetTelriTraSplash()
    }
}
