/*
 * Wraps the chat view model's conversation-click handler as a function value, forwarding source,
 * id and nullable text unchanged.
 */
package com.zendeno.supportdk

import java.util.UUID

internal class ConversationClickReference(
    private val viewModel: SupportChatViewModel,
) : (SupportSource, UUID, String?) -> Unit {
    override operator fun invoke(source: SupportSource, id: UUID, text: String?) {
        viewModel.onConversationClicked(source, id, text)
    }
}
