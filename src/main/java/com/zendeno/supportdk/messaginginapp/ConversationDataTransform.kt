/*
 * Streams conversation data for one client, built from that client's events, the shared holder and
 * a fixed UUID.
 */
package com.zendeno.supportdk.messaginginapp

import com.zendeno.supportdk.messaginginapp.data.ConversationData
import com.salesforce.android.smi.core.CoreClient

import java.util.UUID

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class ConversationDataTransform(
    private val holder: SupportDkChatHolder,
    private val uuid: UUID
) {
    suspend operator fun invoke(collector: FlowCollector<ConversationData>, client: CoreClient) {
        // emitAll suspends until the wrapping flow completes, so this call lasts as long as the
        // client's event stream.
        return collector.emitAll(ConversationDataFlow(client.events, holder, uuid, client))
    }
}
