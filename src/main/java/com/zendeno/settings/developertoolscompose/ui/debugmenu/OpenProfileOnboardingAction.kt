/*
 * Wraps the profile view model's openProfileOnboarding call as a no-argument function value.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.profile.DebugMenuProfileViewModel

private class OpenProfileOnboardingAction(
    private val viewModel: DebugMenuProfileViewModel,
) : () -> Unit {
    fun callOpenProfileOnboarding() {
        viewModel.openProfileOnboarding()
    }

    /**
     * Calling the object as a function does exactly what the named method does, with no extra
     * state.
     */
    override fun invoke() {
        callOpenProfileOnboarding()
    }
}
