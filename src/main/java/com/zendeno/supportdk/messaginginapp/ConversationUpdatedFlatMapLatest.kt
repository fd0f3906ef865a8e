/*
 * Streams conversation-update events into a collector by wrapping the client's events, with the
 * holder and uuid fixed at construction, in ConversationUpdatedFlow.
 */
package com.zendeno.supportdk.messaginginapp

import com.salesforce.android.smi.core.CoreClient
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

public class ConversationUpdatedFlatMapLatest(
    private val holder: SupportDkChatHolder,
    private val uuid: UUID,
) {
    /**
     * The client must be a CoreClient; any other value, null included, fails the cast.
     */
    public suspend fun collectEvents(collector: FlowCollector<Unit>, client: Any?) {
        collector.emitAll(
            ConversationUpdatedFlow(
                (client as CoreClient).events,
                holder,
                uuid,
            ),
        )
    }
}
