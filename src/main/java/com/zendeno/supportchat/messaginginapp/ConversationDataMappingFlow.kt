/*
 * Wraps the client's event flow as a cold flow of conversation snapshots. Nothing is read from the
 * source until collect is called.
 */
package com.zendeno.supportchat.messaginginapp

import com.zendeno.supportchat.messaginginapp.data.ConversationData
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.events.CoreEvent
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConversationDataMappingFlow(
    private val src: Flow<@JvmSuppressWildcards CoreEvent>,
    private val holder: SupportChatHolder,
    private val conversationId: UUID,
    private val client: CoreClient,
) : Flow<@JvmSuppressWildcards ConversationData> {
    override suspend fun collect(collector: FlowCollector<@JvmSuppressWildcards ConversationData>) {
        // Every collection subscribes to the source again and builds a new collector, so separate
        // collectors never share state.
        src.collect(
            ConversationDataCollector(
                collector = collector,
                holder = holder,
                conversationId = conversationId,
                client = client,
            ),
        )
    }
}
