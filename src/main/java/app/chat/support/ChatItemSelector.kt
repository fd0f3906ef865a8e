/*
 * Hands back the given chat client as is, so callers get the same instance.
 */
package app.chat.support

import ab0.d_2
import app.chatclient.ChatClient

class ChatItemSelector {
    suspend operator fun invoke(source: ChatClient, item: d_2): ChatClient {
        return source
    }
}
