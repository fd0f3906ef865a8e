/*
 * Describes how to open a support chat: start a new one, optionally about an item, or resume an
 * existing conversation by its UUID, with every case carrying its SupportSource.
 */
package com.zendeno.supportdk

import com.zendeno.data.ItemId
import java.util.UUID

sealed class OpenChatData {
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
