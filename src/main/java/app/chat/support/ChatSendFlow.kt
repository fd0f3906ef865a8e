/*
 * Turns a chat event flow into a stream of Unit update signals: each collect runs the source
 * through a new ChatSendCollector, so the repository update happens once per event per collector.
 */
package app.chat.support

import app.chatevent.ChatEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

class ChatSendFlow(
    private val flow: Flow<ChatEvent>,
    private val manager: SupportChatManager,
    private val conversationId: UUID,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ChatSendCollector(
            collector = collector,
            manager = manager,
            conversationId = conversationId,
        ))
    }
}
