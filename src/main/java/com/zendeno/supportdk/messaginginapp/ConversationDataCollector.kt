/*
 * Turns each event from the messaging client into a fresh ConversationData snapshot for one
 * conversation and pushes it to a downstream collector. Each event triggers a repository lookup
 * for the title, so the title reflects repository state at that moment. Typing state and the
 * typing agent's name come from that event alone.
 */
package com.zendeno.supportdk.messaginginapp

import com.zendeno.common.translations.R
import com.zendeno.supportdk.messaginginapp.data.ConversationData
import com.zendeno.supportdk.messaginginapp.data.getConversationData
import com.zendeno.supportdk.messaginginapp.data.isAgentTyping
import com.zendeno.supportdk.messaginginapp.data.typingAgentName
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.events.CoreEvent
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector

class ConversationDataCollector(
    private val collector: FlowCollector<ConversationData>,
    private val holder: SupportChatHolder,
    private val conversationId: UUID,
    private val client: CoreClient
) : FlowCollector<CoreEvent> {

    override suspend fun emit(value: CoreEvent) {
        // Uses the shipment's tracking name as title, or the generic topic label when none is known.
        val itemId = holder.supportChatRepository.getItemIdForConversationId(conversationId)?.let {
            // The value bound here is the title string passed as titleText below. A null item id
            // and a map with no entry for that id both end in the topic label.
            holder.supportChatRepository.trackingNamesForItemIds(listOf(it))[it]
        } ?: holder.context.getString(R.string.support_chatOtherTopic_label)
        collector.emit(
            client.getConversationData(
                conversationId = conversationId,
                titleText = itemId,
                isAgentTyping = value.isAgentTyping(),
                typingAgentName = value.typingAgentName()
            )
        )
    }
}
