/*
 * Exposes the profile view model's testGetUserPreferencesApi call as a () -> Unit function value.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.profile.DebugMenuProfileViewModel

private class TestGetUserPreferencesApiAction(
    private val viewModel: DebugMenuProfileViewModel,
) : () -> Unit {
    fun callTestGetUserPreferencesApi() {
        viewModel.testGetUserPreferencesApi()
    }

    /**
     * Calling the object as a function forwards to the named method, which holds the only
     * view-model call.
     */
    override fun invoke() {
        callTestGetUserPreferencesApi()
    }
}
