/*
 * Emits Unit into this collector for each client event, marking the conversation with the given
 * UUID updated in the holder's repository every time.
 */
package com.zendeno.supportchat.messaginginapp

import com.salesforce.android.smi.core.CoreClient
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Unit>.emitConversationUpdatedOnEvents(
    client: CoreClient,
    holder: SupportChatHolder,
    uuid: UUID,
): Unit = emitAll(
    ConversationUpdatedEventsFlow(
        source = client.events,
        holder = holder,
        uuid = uuid,
    )
)
