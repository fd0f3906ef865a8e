/*
 * Turns every core event from the source into one Unit emission, first telling the holder's chat
 * repository that the conversation with the given UUID was updated.
 */
package com.zendeno.supportchat.messaginginapp

import com.salesforce.android.smi.core.events.CoreEvent
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConversationUpdatedEventsFlow(
    private val source: Flow<@kotlin.jvm.JvmSuppressWildcards CoreEvent>,
    private val holder: SupportChatHolder,
    private val uuid: UUID,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(
            collector = object : FlowCollector<CoreEvent> {
                override suspend fun emit(value: CoreEvent) {
                    // Runs before the downstream emit, so a collector sees Unit only after the
                    // repository was told.
                    holder.chatRepository.conversationUpdated(uuid)
                    collector.emit(Unit)
                }
            },
        )
    }
}
