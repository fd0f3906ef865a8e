/*
 * For every chat event received, marks the conversation as updated in the repository and then
 * emits Unit downstream, so the event content itself is never forwarded.
 */
package app.chat.support

import app.chatevent.ChatEvent
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

class ChatSendCollector(
    private val collector: FlowCollector<Any?>,
    private val manager: SupportChatManager,
    private val conversationId: UUID,
) : FlowCollector<ChatEvent> {
    override suspend fun emit(item: ChatEvent) {
        manager.supportChatRepository.markConversationUpdated(conversationId)
        collector.emit(Unit)
    }
}
