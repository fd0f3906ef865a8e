/*
 * Lets the profile view model's combined token-invalidation and cache-clear call be passed
 * wherever a () -> Unit is expected.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.profile.DebugMenuProfileViewModel

private class InvalidateIamTokensAndClearCacheAction(
    private val viewModel: DebugMenuProfileViewModel,
) : () -> Unit {
    fun callInvalidateIamTokensAndClearCache() {
        viewModel.invalidateIamTokensAndClearCache()
    }

    /**
     * Invoking the object runs the named method, so both routes reach the same single view-model
     * call.
     */
    override fun invoke() {
        callInvalidateIamTokensAndClearCache()
    }
}
