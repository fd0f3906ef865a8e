/*
 * Says how a chat should open: either start a new one, optionally tied to an item since itemId
 * defaults to null, or resume one by conversation id. Both cases carry a source.
 */
package com.zendeno.supportchat

import com.zendeno.data.ItemId
import java.util.UUID

internal sealed class OpenChatData {
    abstract val source: SupportSource

    data class StartChat(
        val itemId: ItemId? = null,
        override val source: SupportSource,
    ) : OpenChatData()

    data class ResumeChat(
        val conversationId: UUID,
        override val source: SupportSource,
    ) : OpenChatData()
}
