/*
 * Forwards an in-app message dismissal, identified by its message id, to the status view model as
 * a function value.
 */
package com.zendeno.supportdk

import com.zendeno.data.InAppMessageId
import com.zendeno.supportdk.chat.status.ChatStatusViewModel

internal class InAppMessageDismissReference(
    private val viewModel: ChatStatusViewModel,
) : (InAppMessageId) -> Unit {
    override operator fun invoke(id: InAppMessageId) {
        viewModel.onInAppMessageDismissed(id)
    }
}
