/*
 * Exposes the profile view model's invalidateIamTokens call as a () -> Unit function value.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.profile.DebugMenuProfileViewModel

private class InvalidateIamTokensAction(
    private val viewModel: DebugMenuProfileViewModel,
) : () -> Unit {
    fun callInvalidateIamTokens() {
        viewModel.invalidateIamTokens()
    }

    /**
     * The function-type entry point, with no added logic before or after the view-model call.
     */
    override fun invoke() {
        callInvalidateIamTokens()
    }
}
