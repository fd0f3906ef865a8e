/*
 * Turns each upstream value into a Unit signal for one conversation.
 */
package com.zendeno.supportdk.messaginginapp

import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector

class ConversationUpdatedCollector<T>(
    private val collector: FlowCollector<Unit>,
    private val holder: SupportChatHolder,
    private val conversationId: UUID,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The repository update happens before the emit, so downstream already sees it; the
        // received value itself is discarded.
        holder.supportChatRepository.conversationUpdated(conversationId)
        collector.emit(Unit)
    }
}
