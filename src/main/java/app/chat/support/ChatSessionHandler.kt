/*
 * Takes a chat client's event stream, wraps it in ChatSendFlow for this conversation, and forwards
 * each resulting Unit to the caller's collector until the events stop.
 */
package app.chat.support

import app.chatclient.ChatClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import java.util.UUID

class ChatSessionHandler(
    private val manager: SupportChatManager,
    private val conversationId: UUID,
) {
    suspend operator fun invoke(flowCollector: FlowCollector<Any?>, source: ChatClient) {
        val flow = source.events
        flowCollector.emitAll(ChatSendFlow(
            flow = flow,
            manager = manager,
            conversationId = conversationId,
        ))
    }
}
