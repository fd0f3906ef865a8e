/*
 * Wraps the profile view model's testSetUserPreferencesApi call as a no-argument function value.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.profile.DebugMenuProfileViewModel

private class TestSetUserPreferencesApiAction(
    private val viewModel: DebugMenuProfileViewModel,
) : () -> Unit {
    fun callTestSetUserPreferencesApi() {
        viewModel.testSetUserPreferencesApi()
    }

    /**
     * Invoking the object runs the named method, so both routes reach the same view-model call.
     */
    override fun invoke() {
        callTestSetUserPreferencesApi()
    }
}
