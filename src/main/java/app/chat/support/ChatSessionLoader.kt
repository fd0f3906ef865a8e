/*
 * On the loading path the client's events feed ChatTopicFlow, so each event yields a freshly
 * loaded message list emitted to the caller's collector.
 */
package app.chat.support

import app.chatclient.ChatClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import java.util.UUID

class ChatSessionLoader(
    private val manager: SupportChatManager,
    private val conversationId: UUID,
) {
    suspend operator fun invoke(
        flowCollector: FlowCollector<Any?>,
        source: ChatClient
    ) {
        val flow = source.events
        flowCollector.emitAll(ChatTopicFlow(flow, manager, conversationId, source))
    }
}
