/*
 * Converts a stream of core events into Unit signals, recording a repository update for one
 * conversation on every event without filtering by event type.
 */
package com.zendeno.supportdk.messaginginapp

import com.salesforce.android.smi.core.events.CoreEvent
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConversationUpdatedFlow(
    private val flow: Flow<CoreEvent>,
    private val holder: SupportChatHolder,
    private val conversationId: UUID,
) : Flow<Unit> {
    /**
     * Each collect call collects the upstream flow again with a new ConversationUpdatedCollector.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(
            ConversationUpdatedCollector(
                collector = collector,
                holder = holder,
                conversationId = conversationId,
            )
        )
    }
}
