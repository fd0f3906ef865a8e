/*
 * Makes a DebugMenuInAppMessagingViewModel usable as a (Boolean) -> Unit function object, and the
 * Boolean passed to invoke reaches showAllPreviewsChanged on that view model unchanged.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.inappmessaging.DebugMenuInAppMessagingViewModel

internal class ShowAllPreviewsChangedRef(
    compositionViewModel: DebugMenuInAppMessagingViewModel,
) : (Boolean) -> Unit {
    val viewModel = compositionViewModel

    fun invokeShowAllPreviewsChanged(enabled: Boolean) { viewModel.showAllPreviewsChanged(enabled) }

    override fun invoke(enabled: Boolean) = invokeShowAllPreviewsChanged(enabled)
}
