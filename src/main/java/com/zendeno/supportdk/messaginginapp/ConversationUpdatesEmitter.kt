/*
 * Emits one Unit per client event while recording a conversation update for each, and suspends
 * until the client's event stream completes.
 */
package com.zendeno.supportdk.messaginginapp

import com.salesforce.android.smi.core.CoreClient
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<Unit>.emitConversationUpdates(
    holder: SupportChatHolder,
    conversationId: UUID,
    client: CoreClient
) {
    emitAll(
        ConversationUpdatedFlow(
            flow = client.events,
            holder = holder,
            conversationId = conversationId
        )
    )
}
