/*
 * Exposes the status view model's enable-notifications banner dismissal as a no-argument function
 * value for callers.
 */
package com.zendeno.supportdk

import com.zendeno.supportdk.chat.status.ChatStatusViewModel

internal class DismissBannerReference(
    private val viewModel: ChatStatusViewModel,
) : () -> Unit {
    override operator fun invoke() {
        viewModel.onDismissEnableNotificationsBannerClicked()
    }
}
