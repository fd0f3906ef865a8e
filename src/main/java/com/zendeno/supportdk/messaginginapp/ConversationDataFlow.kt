/*
 * Wraps a stream of client events as a stream of conversation snapshots. Nothing runs until
 * collect is called. Then the upstream is collected with a ConversationDataCollector bound to the
 * caller's collector, so each upstream event yields one snapshot. Upstream completion or failure
 * also ends this flow.
 */
package com.zendeno.supportdk.messaginginapp

import com.zendeno.supportdk.messaginginapp.data.ConversationData
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.events.CoreEvent
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConversationDataFlow(
    private val flow: Flow<CoreEvent>,
    private val holder: SupportChatHolder,
    private val conversationId: UUID,
    private val client: CoreClient
) : Flow<ConversationData> {

    override suspend fun collect(collector: FlowCollector<ConversationData>) {
        flow.collect(
            ConversationDataCollector(
                collector = collector,
                holder = holder,
                conversationId = conversationId,
                client = client
            )
        )
    }
}
