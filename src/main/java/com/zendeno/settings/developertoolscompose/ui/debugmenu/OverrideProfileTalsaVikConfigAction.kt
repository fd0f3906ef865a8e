/*
 * Adapts the profile view model's onOverrideProfileTalsaVikConfigClicked handler into a () -> Unit
 * value for a click callback.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.profile.DebugMenuProfileViewModel

private class OverrideProfileTalsaVikConfigAction(
    private val viewModel: DebugMenuProfileViewModel,
) : () -> Unit {
    fun callOnOverrideProfileTalsaVikConfigClicked() {
        viewModel.onOverrideProfileTalsaVikConfigClicked()
    }

    /**
     * Invoking the object simply forwards to the named method, which makes the one view-model
     * call.
     */
    override fun invoke() {
        callOnOverrideProfileTalsaVikConfigClicked()
    }
}
