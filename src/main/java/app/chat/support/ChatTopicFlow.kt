/*
 * Adapts a chat event flow so that every event triggers a topic lookup and a message load; each
 * collect runs the source through a new ChatTopicResolver and passes on whatever that resolver
 * emits.
 */
package app.chat.support

import app.chatclient.ChatClient
import app.chatevent.ChatEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

class ChatTopicFlow(
    private val flow: Flow<ChatEvent>,
    private val manager: SupportChatManager,
    private val conversationId: UUID,
    private val source: ChatClient,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(ChatTopicResolver(
            collector = collector,
            manager = manager,
            conversationId = conversationId,
            source = source,
        ))
    }
}
