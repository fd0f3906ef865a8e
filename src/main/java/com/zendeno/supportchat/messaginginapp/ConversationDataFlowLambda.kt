/*
 * Serves as a suspend function that, given a client, streams that client's events into the
 * collector as conversation snapshots for the fixed conversation.
 */
package com.zendeno.supportchat.messaginginapp

import com.zendeno.supportchat.messaginginapp.data.ConversationData
import com.salesforce.android.smi.core.CoreClient
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ConversationDataFlowLambda(
    private val holder: SupportChatHolder,
    private val conversationId: UUID,
) : suspend (FlowCollector<ConversationData>, CoreClient) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<ConversationData>,
        client: CoreClient,
    ) {
        // emitAll suspends until the client's event flow completes, so this call lasts as long as
        // the event stream.
        collector.emitAll(
            ConversationDataMappingFlow(
                src = client.events,
                holder = holder,
                conversationId = conversationId,
                client = client,
            ),
        )
    }
}
