/*
 * Links a client to conversation snapshots. Invoked with a collector and a client, it forwards
 * every snapshot built from that client's events and suspends until that event stream ends. The
 * same client also serves the data lookups for each snapshot.
 */
package com.zendeno.supportdk.messaginginapp

import com.zendeno.supportdk.messaginginapp.data.ConversationData
import com.salesforce.android.smi.core.CoreClient
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class ConversationEventsTransform(
    private val holder: SupportChatHolder,
    private val conversationId: UUID
) {

    suspend operator fun invoke(collector: FlowCollector<ConversationData>, it: CoreClient) {
        collector.emitAll(
            ConversationDataFlow(
                flow = it.events,
                holder = holder,
                conversationId = conversationId,
                client = it
            )
        )
    }
}
