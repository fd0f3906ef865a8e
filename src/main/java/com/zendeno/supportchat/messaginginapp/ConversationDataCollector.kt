/*
 * Turns each event from the messaging client into a fresh snapshot of one conversation and passes
 * it downstream. The topic is looked up again in the chat repository for every event, so it
 * follows the repository's current state rather than a cached value. Only the typing flag and the
 * typing agent's name come from the event itself. Everything else in the snapshot comes from the
 * client for the fixed conversation id.
 */
package com.zendeno.supportchat.messaginginapp

import com.zendeno.common.translations.R
import com.zendeno.supportchat.messaginginapp.data.ConversationData
import com.zendeno.supportchat.messaginginapp.data.getConversationData
import com.zendeno.supportchat.messaginginapp.data.isAgentTyping
import com.zendeno.supportchat.messaginginapp.data.typingAgentName
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.events.CoreEvent
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector

class ConversationDataCollector(
    private val collector: FlowCollector<@JvmSuppressWildcards ConversationData>,
    private val holder: SupportChatHolder,
    private val conversationId: UUID,
    private val client: CoreClient,
) : FlowCollector<@JvmSuppressWildcards CoreEvent> {
    override suspend fun emit(value: @JvmSuppressWildcards CoreEvent) {
        // Topic is the tracking name of the linked item, or a generic label when there is none
        val topic = holder.chatRepository.getItemIdForConversationId(conversationId)?.let {
            // If an item id is found but the returned map has no entry for it, get yields null,
            // and the generic label is still used.
            holder.chatRepository.trackingNamesForItemIds(listOf(it)).get(it)
        } ?: holder.applicationContext.getString(R.string.support_chatOtherTopic_label)

        // Every incoming event produces exactly one emission, even events that carry no typing
        // information.
        collector.emit(
            value = client.getConversationData(
                conversationId = conversationId,
                topic = topic,
                isAgentTyping = value.isAgentTyping(),
                agentTypingName = value.typingAgentName(),
            ),
        )
    }
}
