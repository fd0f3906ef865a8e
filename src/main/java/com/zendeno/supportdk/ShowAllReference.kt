/*
 * Forwards a show-all tap to the status view model as a no-argument function value.
 */
package com.zendeno.supportdk

import com.zendeno.supportdk.chat.status.ChatStatusViewModel

internal class ShowAllReference(
    private val viewModel: ChatStatusViewModel,
) : () -> Unit {
    override operator fun invoke() {
        viewModel.onShowAllClicked()
    }
}
