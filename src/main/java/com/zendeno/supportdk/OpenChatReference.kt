/*
 * Forwards an open-chat request and its source to the chat view model.
 */
package com.zendeno.supportdk

internal class OpenChatReference(
    private val viewModel: SupportChatViewModel,
) : (SupportSource) -> Unit {
    override operator fun invoke(source: SupportSource) {
        viewModel.onOpenChatClicked(source)
    }
}
