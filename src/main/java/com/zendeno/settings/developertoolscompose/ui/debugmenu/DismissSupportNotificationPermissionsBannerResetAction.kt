/*
 * Zero-argument callback that forwards each invocation to the reset-menu view model's handler for
 * resetting the dismissed support notification permissions banner.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.resetmenu.DebugMenuResetMenuViewModel

internal class DismissSupportNotificationPermissionsBannerResetAction(
    private val viewModel: DebugMenuResetMenuViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onResetDismissSupportNotificationPermissionsBanner()
    }
}
