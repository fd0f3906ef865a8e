/*
 * Wraps a DebugMenuResetMenuOnboardingViewModel as a () -> Unit function object whose invoke calls
 * resetDkSysaLorShareOnboarding on it.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuOnboardingViewModel

internal class ResetDkSysaLorShareOnboardingRef(
    compositionViewModel: DebugMenuResetMenuOnboardingViewModel,
) : () -> Unit {
    /**
     * Unlike the public view model fields in the sibling adapters, this one is private, so callers
     * reach it only through the two public methods.
     */
    private val viewModel = compositionViewModel

    fun invokeResetDkSysaLorShareOnboarding() { viewModel.resetDkSysaLorShareOnboarding() }

    override fun invoke() = invokeResetDkSysaLorShareOnboarding()
}
