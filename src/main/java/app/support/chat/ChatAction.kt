/*
 * Models the two ways a chat can start: a new chat, optionally tied to an item, or a resumed
 * conversation. Both carry a source.
 */
package app.support.chat

import com.zendeno.data.ItemId
import java.util.UUID

sealed class ChatAction {
    data class StartChat(
        val itemId: ItemId?,
        override val source: ChatOrFaqTarget,
    ) : ChatAction()

    data class ResumeChat(
        val conversationId: UUID,
        override val source: ChatOrFaqTarget,
    ) : ChatAction()

    abstract val source: ChatOrFaqTarget
}
