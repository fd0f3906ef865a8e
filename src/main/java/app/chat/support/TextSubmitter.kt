/*
 * Receives token strings from a flow and hands each one, in arrival order, to
 * ChatClient.setPushToken together with the manager's application context.
 */
package app.chat.support

import app.chatclient.ChatClient
import kotlinx.coroutines.flow.FlowCollector

class TextSubmitter(
    private val manager: SupportChatManager,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        submitText(value)
    }

    suspend fun submitText(text: String) {
        ChatClient.setPushToken(manager.applicationContext, text)
    }
}
