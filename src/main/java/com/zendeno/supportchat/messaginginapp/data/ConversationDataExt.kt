package com.zendeno.supportchat.messaginginapp.data

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import java.util.UUID
import org.threeten.bp.Instant

/**
 * Loads every entry of the conversation and turns it into what the chat shows, oldest first.
 * Message entries become their rows; participant changes become a join/leave line when an agent
 * is involved; other entries show nothing. When the entries can't be loaded the chat shows no
 * rows.
 */
internal suspend fun CoreClient.getConversationData(
    conversationId: UUID,
    topic: String,
    isAgentTyping: Boolean,
    agentTypingName: String?,
): ConversationData {
    val entries = (conversationClient(conversationId).conversationEntries(Int.MAX_VALUE) as? Result.Success)
        ?.data
        .orEmpty()
    // Only the newest message entry is the last payload message; its menu buttons stay usable.
    val lastMessageId = entries.lastOrNull { it.payload is EntryPayload.MessagePayload }?.identifier

    val payloads = entries.flatMap { entry ->
        val timestamp = Instant.ofEpochMilli(entry.timestamp)
        when (val payload = entry.payload) {
            is EntryPayload.MessagePayload -> payload.toPayload(
                status = entry.status,
                id = entry.identifier,
                fromUser = entry.sender.isLocal,
                timestamp = timestamp,
                sender = entry.sender,
                isLastPayloadMessage = entry.identifier == lastMessageId,
            )
            is EntryPayload.ParticipantChangedPayload -> listOfNotNull(
                payload.toAgentStatusMessage()?.let { ConversationPayload.StatusMessageItem(entry.identifier, timestamp, it) },
            )
            else -> emptyList()
        }
    }

    return ConversationData(
        conversationId = conversationId,
        title = topic,
        typingAgentName = agentTypingName.takeIf { isAgentTyping },
        isAgentTyping = isAgentTyping,
        payloads = payloads,
    )
}

/**
 * The preview of a conversation in the conversation list: its newest message that has a preview
 * text, and how many messages from others arrived after [lastUpdated] and are not read yet.
 * Returns null when the conversation's entries can't be loaded.
 */
internal suspend fun CoreClient.getConversationPreviewData(
    conversationId: UUID,
    topic: String,
    lastUpdated: Instant,
): ConversationPreviewData? {
    val entries = (conversationClient(conversationId).conversationEntries(Int.MAX_VALUE) as? Result.Success)
        ?.data
        ?: return null

    val preview = entries.asReversed().firstNotNullOfOrNull { entry ->
        (entry.payload as? EntryPayload.MessagePayload)?.toPreviewText()?.let { text -> entry to text }
    }
    val unreadCount = entries.count { it.isUnreadMessageAfter(lastUpdated) }

    return ConversationPreviewData(
        conversationId = conversationId,
        title = topic,
        unreadCount = unreadCount,
        text = preview?.second,
        timestamp = preview?.first?.timestamp?.let(Instant::ofEpochMilli),
    )
}

private fun ConversationEntry.isUnreadMessageAfter(lastUpdated: Instant): Boolean =
    !sender.isLocal &&
        payload is EntryPayload.MessagePayload &&
        status != ConversationEntryStatus.Read &&
        Instant.ofEpochMilli(timestamp).isAfter(lastUpdated)
